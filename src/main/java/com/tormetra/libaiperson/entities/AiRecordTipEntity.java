package com.tormetra.libaiperson.entities;

import java.io.Serializable;

/**
 * The script read aloud while recording a digital-human character (/papp/gethumanoraltext): code,
 * msg, and the text with its suggested length in seconds. Tips in the text are separated by blank
 * lines.
 */
public class AiRecordTipEntity implements Serializable {
    public Integer code;
    public String msg;
    public ResultBean result;

    public Integer getCode() {
        return code;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean implements Serializable {
        public String text;
        public int times;

        public String getText() {
            return text;
        }
    }
}
