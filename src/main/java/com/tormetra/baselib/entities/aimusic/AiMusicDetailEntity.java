package com.tormetra.baselib.entities.aimusic;

import android.text.TextUtils;

import com.tormetra.baselib.mgr.UserManage;

/**
 * Detail of one generated track (music_detail reply). The fields match the same-named fields of
 * the music schedule result; audioFilePath and coverFilePath are local copies of the audio and
 * cover, empty until a file has been stored for this detail, in which case the callers download
 * from audioUrl / coverUrl.
 */
public class AiMusicDetailEntity {
    public int id;
    public String taskId;
    public int status;
    public String title;
    public String prompt;
    public String tags;
    public String audioUrl;
    public String coverUrl;
    public int duration;
    public int audioLikeOrDislike;
    public int promptLikeOrDislike;
    public String timbre;
    public String musicGenre;
    public String musicEmotions;
    public String inspiration;
    public String instrument;
    public String rhythm;
    public int absoluteMusic;
    public String audioFilePath;
    public String coverFilePath;

    public String getTags() {
        return tags;
    }

    /**
     * Display form of tags, as MusicListBean.getShowTags: with the switch on, ",,," shows as ""
     * and empty pieces are dropped, so ",pop,,rock," gives "pop,rock"; otherwise tags as is.
     */
    public String getShowTags() {
        if (UserManage.isTgSwitchOn() && !TextUtils.isEmpty(tags)) {
            if (tags.equals(",,,")) {
                return "";
            }
            StringBuilder tag = new StringBuilder();
            for (String s : tags.split(",")) {
                if (!TextUtils.isEmpty(s)) {
                    tag.append(s).append(",");
                }
            }
            if (tag.length() > 0) {
                return tag.substring(0, tag.length() - 1);
            }
        }
        return tags;
    }

    /** absoluteMusic 1 is pure music (no lyrics). */
    public boolean getIsAbsoluteMusic() {
        return absoluteMusic == 1;
    }

    public int getDuration() {
        return duration;
    }

    public String getAudioUrl() {
        return audioUrl;
    }

    public String getAudioFilePath() {
        return audioFilePath;
    }
}
