package com.tormetra.baselib.entities;

import java.io.Serializable;
import java.util.List;

/**
 * One chunk of the Doubao chat stream ("data:" line): the choices, each carrying the delta text and,
 * on the last chunk, the finish reason (stop, length, content_filter).
 */
public class AiDoubaoChatApiStreamResult implements Serializable {
    public List<ChoicesBean> choices;

    public static class ChoicesBean implements Serializable {
        public DeltaBean delta;
        public String finish_reason;

        public DeltaBean getDelta() {
            return delta;
        }

        public String getFinish_reason() {
            return finish_reason;
        }
    }

    public static class DeltaBean implements Serializable {
        public String content;
        public String role;

        public String getContent() {
            return content;
        }
    }

    public List<ChoicesBean> getChoices() {
        return choices;
    }
}
