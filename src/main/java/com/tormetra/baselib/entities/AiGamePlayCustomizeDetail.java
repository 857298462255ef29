/*
 * Describes a gameplay's customize setup: prompt, word count, a voice clip with its duration and
 * timbre id, and up to three upload slots. Each slot is a numbered group of fields: media kind,
 * cropping flag, image size, video duration and URL. It also holds preview image groups, point
 * cost, upload-door flags and two voice-or-word switches. The slots are separate numbered fields
 * rather than a list, so code that walks them must name each field.
 */
package com.tormetra.baselib.entities;

import com.tormetra.baselib.entities.aiimgvideo.PreImgGroupEntity;
import java.io.Serializable;
import java.util.List;

public class AiGamePlayCustomizeDetail implements Serializable {
    public String wordNum;
    public String prompt;
    public String voiceUrl;
    public int voiceDuration;
    public int timberId;
    public int imgOrVideo1;
    public int imgOrVideo2;
    public int imgOrVideo3;
    public int supportCropping1;
    public String imgSize1;
    public int supportCropping2;
    public String imgSize2;
    public int supportCropping3;
    public String imgSize3;
    public List<PreImgGroupEntity> preImgGroupList;
    public int videoDuration1;
    public int videoDuration2;
    public int videoDuration3;
    public String imgOrVideoUrl1;
    public String imgOrVideoUrl2;
    public String imgOrVideoUrl3;
    public int haveDefault;
    public String consumerPoints;
    public int customizeExtId;
    public int gameplayId;
    public boolean hideUploadDoor;
    public boolean oneUploadDoor;
    public boolean threeUploadDoor;
    public int voiceOrWord1;
    public int voiceOrWord2;

    public boolean isHideUploadDoor() {
        return hideUploadDoor;
    }

    public boolean isOneUploadDoor() {
        return oneUploadDoor;
    }

    public boolean isThreeUploadDoor() {
        return threeUploadDoor;
    }

    /** A slot code of 1 asks for an image, 2 for a video; 0 means the slot is unused. */
    public boolean isImgOrVideo(int imgOrVideo) {
        // For example, isImgOrVideo(imgOrVideo2) is false when slot 2 holds 0, and also for any
        // other value such as 3.
        return imgOrVideo == 1 || imgOrVideo == 2;
    }
}
