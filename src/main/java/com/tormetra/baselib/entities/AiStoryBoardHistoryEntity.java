package com.tormetra.baselib.entities;

import java.io.Serializable;

/**
 * One entry of a storyboard shot's modification history (modify_storyboard/history): a redrawn
 * picture or a generated dynamic frame, with its state. modifyType 0 and 1 are picture redraws,
 * other types dynamic frames (see UiUpdateTask case 1); url is the picture, or the clip of a
 * dynamic frame.
 */
public class AiStoryBoardHistoryEntity implements Serializable {
    public int id;
    public String modifyTaskId;
    public int modifyType;
    public String url;
    public boolean isSuccess;
    public boolean isBorn;
    public boolean isFailed;

    public boolean getIsSuccess() {
        return isSuccess;
    }

    /** Still being generated. */
    public boolean getIsBorn() {
        return isBorn;
    }

    public boolean getIsFailed() {
        return isFailed;
    }

    public boolean getIsStaticFrame() {
        return modifyType == 0 || modifyType == 1;
    }

    public boolean getIsDynamicFrame() {
        return !getIsStaticFrame();
    }
}
