package com.tormetra.baselib.entities;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of the like/dislike status query for a task.
 */
public class LikeStatusEntity implements Serializable {
    public int code;
    public List<LikeStatusItem> result;

    public int getCode() {
        return code;
    }

    public List<LikeStatusItem> getResult() {
        return result;
    }

    public static class LikeStatusItem implements Serializable {
        /** 1 like, 2 dislike, 0 neither. */
        public int likeOrDislike;

        public int getLikeOrDislike() {
            return likeOrDislike;
        }
    }
}
