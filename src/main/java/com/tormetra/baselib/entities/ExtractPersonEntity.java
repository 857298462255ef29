package com.tormetra.baselib.entities;

import java.io.Serializable;

public class ExtractPersonEntity implements Serializable {
    public ResultBean result;
    public String code;

    public static class ResultBean implements Serializable {
    }

    public ResultBean getResult() {
        return result;
    }

    public String getCode() {
        return code;
    }
}
