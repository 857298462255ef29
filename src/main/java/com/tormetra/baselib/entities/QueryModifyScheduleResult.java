/*
 * Progress of a modification query: the modify type, an overall status and one item per image.
 * Each item carries its own status and three boolean outcome flags, and it may carry an image URL,
 * a video URL and a description.
 */
package com.tormetra.baselib.entities;

import java.io.Serializable;
import java.util.List;

public class QueryModifyScheduleResult implements Serializable {
    public List<QueryModifyScheduleResult.ImgItemBean> imgList;
    public int modifyType;
    public int status;

    /**
     * The three flags are independent booleans, so one item can set more than one of them. Reading
     * them through the getIsX getters is the same as reading the fields.
     */
    public static class ImgItemBean implements Serializable {
        public boolean isBorn;
        public boolean isFailed;
        public boolean isIllegal;
        public String id;
        public String imgUrl;
        public int status;
        public String description;
        public String videoUrl;

        public boolean getIsBorn() {
            return isBorn;
        }

        public boolean getIsFailed() {
            return isFailed;
        }

        public boolean getIsIllegal() {
            return isIllegal;
        }
    }

    public List<QueryModifyScheduleResult.ImgItemBean> getImgList() {
        return imgList;
    }
}
