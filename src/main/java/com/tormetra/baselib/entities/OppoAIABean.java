package com.tormetra.baselib.entities;

import java.io.Serializable;

/**
 * Reply of the vendor config callback (/service/oppoaia) checked at start-up.
 */
public class OppoAIABean implements Serializable {
    public int code;
    public ResultBean result;

    public int getCode() {
        return code;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean implements Serializable {
        /** 1 switches the app into review display mode. */
        public int adtype;

        public int getAdtype() {
            return adtype;
        }
    }
}
