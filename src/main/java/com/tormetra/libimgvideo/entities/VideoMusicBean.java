/*
 * Envelope for the background-music response: a status code, two messages and a list of groups.
 * Each ResultBean names one group and holds its tracks, and each MusicListBean carries a track's
 * id, name and URL plus two UI flags. All access goes through getters and setters. Boxed types let
 * a field stay null when it is never set.
 */
package com.tormetra.libimgvideo.entities;

import java.io.Serializable;
import java.util.List;

public class VideoMusicBean implements Serializable {

    /**
     * Boxed, so it is null rather than 0 when never set.
     */
    private Integer code;
    /**
     * enMsg and msg are typed Object, so any value is stored without conversion.
     */
    private Object enMsg;
    private Object msg;
    private List<ResultBean> result;

    public Integer getCode() {
        return code;
    }

    public Object getEnMsg() {
        return enMsg;
    }

    public Object getMsg() {
        return msg;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public void setEnMsg(Object enMsg) {
        this.enMsg = enMsg;
    }

    public void setMsg(Object msg) {
        this.msg = msg;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    /**
     * One named group of tracks; the music popup's fallback takes the first track of the first
     * group.
     */
    public static class ResultBean {

        private String typeName;
        private List<MusicListBean> musicList;

        public List<MusicListBean> getMusicList() {
            return musicList;
        }

        public String getTypeName() {
            return typeName;
        }

        public void setMusicList(List<MusicListBean> musicList) {
            this.musicList = musicList;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }

        public static class MusicListBean {

            private Integer id;
            private String name;
            private String url;
            /**
             * Both flags start false rather than null, so new items read as unselected and not
             * playing.
             */
            private Boolean selectState=false;
            private Boolean isPlaying = false;


            /**
             * Returns a boxed Integer; callers that unbox it to int need it to be non-null.
             */
            public Integer getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            /**
             * The accessors for isPlaying drop the is prefix: getPlaying and setPlaying.
             */
            public Boolean getPlaying() {
                return isPlaying;
            }

            public Boolean getSelectState() {
                return selectState;
            }

            public String getUrl() {
                return url;
            }

            public void setId(Integer id) {
                this.id = id;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setPlaying(Boolean playing) {
                isPlaying = playing;
            }

            public void setSelectState(Boolean selectState) {
                this.selectState = selectState;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }
    }
}
