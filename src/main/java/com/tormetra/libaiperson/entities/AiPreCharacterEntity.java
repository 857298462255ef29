/*
 * Response holder for the preset characters and timbres: code and msg wrap a result that holds
 * separate women and men figure lists and one timbre list. Figures carry only an id and a picture
 * URL. Timbres add an icon, a description, an audio URL and a play flag that the client sets
 * itself.
 */
package com.tormetra.libaiperson.entities;

import java.io.Serializable;
import java.util.List;

/**
 * 预制数字人形象与音色（/papp/gethumanprefigure）
 */
public class AiPreCharacterEntity implements Serializable {
    /**
     * code is a boxed Integer, so a reply without it leaves null; compare it null-safely rather
     * than unboxing.
     */
    public Integer code;
    public String msg;
    public ResultBean result;

    public static class ResultBean implements Serializable {
        /**
         * Both figure lists use FigureListBean, which has no gender field, so the list an item
         * came from is its only gender marker.
         */
        public List<FigureListBean> womenFigureList;
        public List<FigureListBean> menFigureList;
        public List<TimbreListBean> timbreList;

        public static class FigureListBean implements Serializable {
            public Integer id;
            public String pic_url;

            public Integer getId() {
                return id;
            }

            public String getPic_url() {
                return pic_url;
            }
        }

        public static class TimbreListBean implements Serializable {
            public Integer id;
            public String icon;
            public String description;
            public String audioUrl;
            /**
             * 本地状态：是否正在试听
             */
            public transient boolean play;

            public Integer getId() {
                return id;
            }

            public String getIcon() {
                return icon;
            }

            public String getDescription() {
                return description;
            }

            public boolean getPlay() {
                return play;
            }

            public void setPlay(boolean play) {
                this.play = play;
            }
        }
    }
}
