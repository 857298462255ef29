package com.tormetra.baselib.entities;

import java.io.Serializable;

public class CheckOrderEntities implements Serializable {
    public String code;
    public ResultBean result;
    public String msg;

    public static class ResultBean implements Serializable {
    }

    public String getCode() {
        return code;
    }

    public ResultBean getResult() {
        return result;
    }

    public String getMsg() {
        return msg;
    }
}
