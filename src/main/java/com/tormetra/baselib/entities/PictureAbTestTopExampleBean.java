package com.tormetra.baselib.entities;

import java.io.Serializable;
import java.util.List;

/**
 * Picture example categories shown at the top of the drawing history, as the server or the
 * built-in fallback lists them.
 */
public class PictureAbTestTopExampleBean implements Serializable {
    public int code;
    public String msg;
    public String enMsg;
    public List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean implements Serializable {
        public int collectionType;
        public String icon;
        public String title;
    }
}
