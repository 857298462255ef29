package com.tormetra.baselib.entities;

import java.io.Serializable;
import java.util.List;

/**
 * The server's answer to a recommended-questions request: code 1 on success with the
 * recommended follow-up questions in result, otherwise msg says why.
 */
public class AiExtendContentResult implements Serializable {
    private Integer code;
    private String msg;
    private Result result;

    public Integer getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public Result getResult() {
        return result;
    }

    public static class Result implements Serializable {
        private List<String> recommend;

        public List<String> getRecommend() {
            return recommend;
        }
    }
}
