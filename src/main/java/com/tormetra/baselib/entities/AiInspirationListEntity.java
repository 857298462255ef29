package com.tormetra.baselib.entities;

import java.io.Serializable;

public class AiInspirationListEntity implements Serializable {

    /**
     * One inspiration of the list: its same-style id, with which its detail is requested, and the
     * name of the function it belongs to.
     */
    public static class ResultBean implements Serializable {
        public int sameId;
        public String functionName;

        public int getSameId() {
            return sameId;
        }

        public String getFunctionName() {
            return functionName;
        }
    }
}
