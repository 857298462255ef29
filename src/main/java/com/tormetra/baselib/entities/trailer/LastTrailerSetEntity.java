/*
 * The last set of trailer choices: the picked materials, script and idea text, speech, caption and
 * subtitle settings, video size, music and voice. Both audit getters walk trailerSelectList and
 * return false on a null or empty list, so an empty selection never counts as checked or passed.
 * addTrailerSelectList and resetSelectList keep the list non-null, but setTrailerSelectList stores
 * whatever it is given.
 */
package com.tormetra.baselib.entities.trailer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LastTrailerSetEntity implements Serializable {
    /**
     * Starts as an empty list, not null, so the getter and addTrailerSelectList can use it at
     * once.
     */
    public List<MelteFenSelectEntity> trailerSelectList = new ArrayList<>();
    /** The texts the trailer task sends are empty until set (a recommended voice sets no speech settings). */
    public String speechEmotion = "";
    public String speechPitch = "";
    public String speechSpeed = "";
    /**
     * Unlike the speech texts, this field, captionConfigContent and the bgm and voice names start
     * null.
     */
    public String voice_icon_url;
    public String trailerScript = "";
    public String aiIdeaContent = "";
    public int captionStyleId;
    public String captionConfigContent;
    public String fontColor = "";
    public String borderColor = "";
    public int subtitlePosition;
    public int subtitleSize;
    public int videoSizeId;
    public int bgmId;
    public int voiceId;
    public String bgmName;
    public String voiceName;
    public boolean isAiScript;
    /**
     * Three separate size flags. Nothing here keeps exactly one of them true, and videoSizeId is
     * stored apart from them.
     */
    public boolean isVideoSize169;
    public boolean isVideoSize11;
    public boolean isVideoSize916;

    public List<MelteFenSelectEntity> getTrailerSelectList() {
        return trailerSelectList;
    }

    public int getVideoSizeId() {
        return videoSizeId;
    }

    public int getBgmId() {
        return bgmId;
    }

    public int getVoiceId() {
        return voiceId;
    }

    public String getBgmName() {
        return bgmName;
    }

    public String getVoiceName() {
        return voiceName;
    }

    public int getSubtitlePosition() {
        return subtitlePosition;
    }

    public int getSubtitleSize() {
        return subtitleSize;
    }

    /** Every picked material has had its audit: a picture its own, a video its frames'. */
    public boolean getIsHadAllSelectWarnChecked() {
        // A missing or empty selection counts as unchecked, so a true result needs at least one
        // checked material.
        if (trailerSelectList == null || trailerSelectList.isEmpty()) {
            return false;
        }
        for (MelteFenSelectEntity entity : trailerSelectList) {
            // Returns at the first material not yet checked.
            if (!entity.isHadPicWarnChecked()) {
                return false;
            }
        }
        return true;
    }

    /** Every picked material passed its audit: a picture by its own result, a video by all its frames. */
    public boolean getIsAllSelectPassWarn() {
        if (trailerSelectList == null || trailerSelectList.isEmpty()) {
            return false;
        }
        for (MelteFenSelectEntity entity : trailerSelectList) {
            // A missing result entity counts as a fail, so a material with no audit yet blocks the
            // whole set. For example, a picture with isPass true plus a video whose
            // frameCheckUrlEntity is null gives false.
            boolean pass = entity.getIsVideoType()
                    ? entity.frameCheckUrlEntity != null && entity.frameCheckUrlEntity.allPass
                    : entity.picUrlEntity != null && entity.picUrlEntity.isPass;
            if (!pass) {
                return false;
            }
        }
        return true;
    }

    public String getTrailerScript() {
        return trailerScript;
    }

    public String getAiIdeaContent() {
        return aiIdeaContent;
    }

    public boolean getIsVideoSize169() {
        return isVideoSize169;
    }

    public boolean getIsVideoSize11() {
        return isVideoSize11;
    }

    public boolean getIsVideoSize916() {
        return isVideoSize916;
    }

    public String getCaptionConfigContent() {
        return captionConfigContent;
    }

    /**
     * Stores the list as given, null included. The audit getters then return false, and the next
     * addTrailerSelectList makes a new list.
     */
    public void setTrailerSelectList(List<MelteFenSelectEntity> trailerSelectList) {
        this.trailerSelectList = trailerSelectList;
    }

    public void setTrailerScript(String trailerScript) {
        this.trailerScript = trailerScript;
    }

    public void setAiIdeaContent(String aiIdeaContent) {
        this.aiIdeaContent = aiIdeaContent;
    }

    public void setSubtitlePosition(int subtitlePosition) {
        this.subtitlePosition = subtitlePosition;
    }

    public void setSubtitleSize(int subtitleSize) {
        this.subtitleSize = subtitleSize;
    }

    public void setBgmId(int bgmId) {
        this.bgmId = bgmId;
    }

    public void setVoiceId(int voiceId) {
        this.voiceId = voiceId;
    }

    public void setBgmName(String bgmName) {
        this.bgmName = bgmName;
    }

    public void setVoiceName(String voiceName) {
        this.voiceName = voiceName;
    }

    public void setVideoSizeId(int videoSizeId) {
        this.videoSizeId = videoSizeId;
    }

    /** Appends the chosen materials to the selection, starting one when there is none yet. */
    public void addTrailerSelectList(List<MelteFenSelectEntity> selectList) {
        // Recreates the list if null was stored, so addAll has a target.
        if (trailerSelectList == null) {
            trailerSelectList = new ArrayList<>();
        }
        // Appends without removing duplicates. A null argument makes addAll throw.
        trailerSelectList.addAll(selectList);
    }

    /** Empties the material selection. */
    public void resetSelectList() {
        // Replaces the list instead of clearing it, so a list already returned by
        // getTrailerSelectList keeps its items.
        trailerSelectList = new ArrayList<>();
    }
}
