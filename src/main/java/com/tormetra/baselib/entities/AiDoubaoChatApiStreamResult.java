package com.tormetra.baselib.entities;

import java.io.Serializable;

public class AiDoubaoChatApiStreamResult implements Serializable {
    public boolean choices;

    public static class ChoicesBean implements Serializable {
        public String delta;
        public String finish_reason;

        public String getDelta() {
            return delta;
        }

        public String getFinish_reason() {
            return finish_reason;
        }
    }

    public boolean getChoices() {
        return choices;
    }
}
