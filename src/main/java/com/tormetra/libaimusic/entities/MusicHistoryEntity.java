/*
 * Holds a music-history response: a status code and message, plus a ResultBean with a list of
 * MusicListBean records and a next flag. Each record carries the fields of one generated track and
 * two UI-side flags, isPlay and checked, each with its own setter. getShowTags is the only
 * accessor with logic. It reads UserManage.isTgSwitchOn() to choose between returning the tags
 * string as stored and a compacted form with empty entries dropped.
 */
package com.tormetra.libaimusic.entities;

import android.text.TextUtils;

import com.tormetra.baselib.mgr.UserManage;

import java.util.List;

public class MusicHistoryEntity {

    private int code;
    private String msg;
    private ResultBean result;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    /**
     * next has a getter but no setter, so outside this class it reads false until the field itself
     * is filled; musicList stays null when never set.
     */
    public static class ResultBean {

        private List<MusicListBean> musicList;
        private boolean next;

        public List<MusicListBean> getMusicList() {
            return musicList;
        }

        public void setMusicList(List<MusicListBean> musicList) {
            this.musicList = musicList;
        }

        public boolean isNext() {
            return next;
        }

        /**
         * Private fields use accessors, while audioSize, canRetry, failReason, inspiration and
         * taskStatus are public and read directly. timbre, musicGenre, rhythm, musicEmotions,
         * instrument and lastTime have getters only.
         */
        public static class MusicListBean {
            private String addTime;
            private int channel;
            private int id;
            private String prompt;
            private int status;
            private String tags;
            private String title;
            private String audioUrl;
            private String coverUrl;
            private int absoluteMusic;
            private int duration;
            private String lastTime;
            private int audioLikeOrDislike;
            private int promptLikeOrDislike;
            private String taskId;
            private String timbre;
            private String musicGenre;
            private String rhythm;
            private String musicEmotions;
            private String instrument;
            /**
             * Accessed through isPlay() and setPlay(); starts false, as does checked.
             */
            private boolean isPlay;
            private boolean checked;
            public String audioSize;
            public int canRetry;
            public String failReason;
            public String inspiration;
            public int taskStatus;

            public boolean isChecked() {
                return checked;
            }

            public void setChecked(boolean checked) {
                this.checked = checked;
            }

            public boolean isPlay() {
                return isPlay;
            }

            public void setPlay(boolean play) {
                isPlay = play;
            }

            public String getTimbre() {
                return timbre;
            }

            public int getAbsoluteMusic() {
                return absoluteMusic;
            }

            public void setAbsoluteMusic(int absoluteMusic) {
                this.absoluteMusic = absoluteMusic;
            }

            public String getMusicGenre() {
                return musicGenre;
            }

            public String getRhythm() {
                return rhythm;
            }

            public String getMusicEmotions() {
                return musicEmotions;
            }

            public String getInstrument() {
                return instrument;
            }


            public String getTaskId() {
                return taskId;
            }

            public void setTaskId(String taskId) {
                this.taskId = taskId;
            }

            public String getAddTime() {
                return addTime;
            }

            public void setAddTime(String addTime) {
                this.addTime = addTime;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getPrompt() {
                return prompt;
            }

            public void setPrompt(String prompt) {
                this.prompt = prompt;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public String getTags() {
                return tags;
            }

            /**
             * When the switch is on and tags is non-empty, it rebuilds the string from its
             * non-empty comma-separated parts. For example ",a,,b" splits to ["", "a", "", "b"],
             * builds "a,b," and returns "a,b".
             */
            public String getShowTags() {
                if (UserManage.isTgSwitchOn()) {
                    if (!TextUtils.isEmpty(tags)) {
                        // Checked explicitly because String.split drops trailing empty strings, so
                        // ",,," yields no parts. The builder would stay empty and the method would
                        // fall through and return ",,," unchanged. Other all-comma strings, such
                        // as ",,", still take that path and come back as stored.
                        if (tags.equals(",,,")) {
                            return "";
                        } else {
                            String[] split = tags.split(",");
                            StringBuilder tag = new StringBuilder();
                            for (String s : split) {
                                // Skips the empty strings left by leading or doubled commas.
                                if (!TextUtils.isEmpty(s)) {
                                    tag.append(s);
                                    tag.append(",");
                                }

                            }
                            String show = tag.toString();
                            if (!TextUtils.isEmpty(show)) {
                                // show is non-empty only if at least one part plus its comma was
                                // appended, so it has at least two characters and cutting the last
                                // one removes exactly the trailing comma.
                                return show.substring(0, show.length() - 1);
                            }

                        }

                    }
                }
                // Reached when the switch is off, when tags is null or empty (returned as is, so
                // null stays null), or when no non-empty part was found.
                return tags;
            }

            public void setTags(String tags) {
                this.tags = tags;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getAudioUrl() {
                return audioUrl;
            }

            public void setAudioUrl(String audioUrl) {
                this.audioUrl = audioUrl;
            }

            public String getCoverUrl() {
                return coverUrl;
            }

            public void setCoverUrl(String coverUrl) {
                this.coverUrl = coverUrl;
            }

            public int getDuration() {
                return duration;
            }

            public void setDuration(int duration) {
                this.duration = duration;
            }

            public String getLastTime() {
                return lastTime;
            }

            /**
             * Boxes the primitive channel into an Integer, so the result is never null and reads 0
             * when unset.
             */
            public Integer getChannel() {
                return channel;
            }

            public void setChannel(int channel) {
                this.channel = channel;
            }

            public int getAudioLikeOrDislike() {
                return audioLikeOrDislike;
            }

            public void setAudioLikeOrDislike(int audioLikeOrDislike) {
                this.audioLikeOrDislike = audioLikeOrDislike;
            }

            public int getPromptLikeOrDislike() {
                return promptLikeOrDislike;
            }

            public void setPromptLikeOrDislike(int promptLikeOrDislike) {
                this.promptLikeOrDislike = promptLikeOrDislike;
            }
        }
    }
}
