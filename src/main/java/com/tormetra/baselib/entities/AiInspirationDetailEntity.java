package com.tormetra.baselib.entities;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AiInspirationDetailEntity implements Serializable {
    public ResultBean result;
    public String code;

    /**
     * One inspiration ("make the same") template: its title and prompt text, the function it
     * belongs to (e.g. 双图模式), the style id as text, the music tags, and the example pictures.
     */
    public static class ResultBean implements Serializable {
        public int sameId;
        public String title;
        public String prompts;
        public String functionName;
        public String style;
        public String musicTag;
        /** Frame size of the template as an aspect ratio such as "16:9". */
        public String size;
        /** The template's example pictures (URLs); threeImgPhonePath holds their saved copies. */
        public List<String> threeImg;
        public List<String> threeImgPhonePath;
        /** The example video URLs; the first one is played. */
        public List<String> showList;
        /** The template's cover picture; may be empty. */
        public String coverUrl;

        public int getSameId() {
            return sameId;
        }

        public String getTitle() {
            return title;
        }

        public String getPrompts() {
            return prompts;
        }

        public String getFunctionName() {
            return functionName;
        }

        public String getStyle() {
            return style;
        }

        public String getMusicTag() {
            return musicTag;
        }

        public String getSize() {
            return size;
        }

        public String getCoverUrl() {
            return coverUrl;
        }

        /** Never null: a template without videos gives an empty list. */
        public List<String> getShowList() {
            if (showList == null) {
                showList = new ArrayList<>();
            }
            return showList;
        }

        /** Never null: a template without pictures gives an empty list. */
        public List<String> getThreeImg() {
            if (threeImg == null) {
                threeImg = new ArrayList<>();
            }
            return threeImg;
        }

        /** Never null: a template without pictures gives an empty list. */
        public List<String> getThreeImgPhonePath() {
            if (threeImgPhonePath == null) {
                threeImgPhonePath = new ArrayList<>();
            }
            return threeImgPhonePath;
        }
    }

    public ResultBean getResult() {
        return result;
    }

    public String getCode() {
        return code;
    }
}
