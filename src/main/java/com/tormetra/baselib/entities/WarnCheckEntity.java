package com.tormetra.baselib.entities;

import java.io.Serializable;
import java.util.List;

public class WarnCheckEntity implements Serializable {
    public ResultDTO result;
    public int code;

    public static class ResultDTO implements Serializable {
        public int contentType;
        public boolean isPass;
        public List<String> riskWords;
        /** The check's label code; 100 marks text that may go on to image-to-image generation. */
        public int label;
    }
}
