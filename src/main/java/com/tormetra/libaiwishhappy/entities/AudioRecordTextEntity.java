/*
 * Response envelope with an Integer code, loosely typed msg and enMsg, and a nested ResultBean
 * holding a single content string; every field is private and reached through plain getters and
 * setters.
 */
package com.tormetra.libaiwishhappy.entities;

import java.io.Serializable;

public class AudioRecordTextEntity implements Serializable {

    /**
     * Integer rather than int, so an unset code stays null and getCode may return null.
     */
    private Integer code;
    private ResultBean result;
    private Object msg;
    private Object enMsg;

    public Integer getCode() {
        return code;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public Object getMsg() {
        return msg;
    }

    public void setMsg(Object msg) {
        this.msg = msg;
    }

    public Object getEnMsg() {
        return enMsg;
    }

    public void setEnMsg(Object enMsg) {
        this.enMsg = enMsg;
    }

    public static class ResultBean implements Serializable {

        private String content;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
