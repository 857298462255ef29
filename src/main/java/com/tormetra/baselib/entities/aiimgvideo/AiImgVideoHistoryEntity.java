/*
 * One page of image-to-video history: the rows in list and a next flag. Each ListDTO row pairs
 * task fields with up to three source picture URLs and several state flags. The flags are
 * independent booleans with no rule here tying them together, so each must be checked on its own.
 * Getters use the getIsX form rather than isX.
 */
package com.tormetra.baselib.entities.aiimgvideo;

import java.io.Serializable;
import java.util.List;

public class AiImgVideoHistoryEntity implements Serializable {
    public List<AiImgVideoHistoryEntity.ListDTO> list;
    public boolean next;

    /**
     * One history row. firstImageUrl, twoImageUrl and threeImageUrl hold the first, second and
     * third pictures.
     */
    public static class ListDTO implements Serializable {
        public boolean haveMusic;
        public String musicId;
        public int id;
        public String video;
        public String prompt;
        public int videoMode;
        public int videoType;
        public String addTime;
        public int taskStatus;
        public boolean isInline;
        public boolean isBornFailed;
        public boolean isBornSuccess;
        public String firstImageUrl;
        public String twoImageUrl;
        public String threeImageUrl;
        public boolean isBorn;
        public float cfg;
        public String videoFilePath;
        public String cover;
        public String waitMin;
        /**
         * An int rather than a boolean, and it has no getter.
         */
        public boolean isTkPhotoId;
        public int isGuru;

        public boolean getHaveMusic() {
            return haveMusic;
        }

        public boolean getIsInline() {
            return isInline;
        }

        public boolean getIsBornFailed() {
            return isBornFailed;
        }

        public boolean getIsBornSuccess() {
            return isBornSuccess;
        }

        public String getFirstImageUrl() {
            return firstImageUrl;
        }

        public int getId() {
            return id;
        }

        public String getTwoImageUrl() {
            return twoImageUrl;
        }

        public String getThreeImageUrl() {
            return threeImageUrl;
        }

        public boolean getIsBorn() {
            return isBorn;
        }

        public boolean getIsTkPhotoId() {
            return isTkPhotoId;
        }

        /** Marks the item as made from a TK photo (a preset started from the function list). */
        public void setTkPhotoId() {
            // Only ever sets the flag. Nothing here clears it, so it stays true for the life of
            // the row.
            isTkPhotoId = true;
        }
    }
}
