package com.tormetra.libaippt.entities;

import java.util.List;

/**
 * Response envelope of the PPT inspiration list: each result entry is one suggested topic.
 */
public class PowerPointInspirationEntity {

    private int code;
    private String msg;
    private List<ResultBean> result;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {

        private String content;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
