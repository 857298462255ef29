package com.tormetra.baselib.entities;

import java.io.Serializable;

/**
 * Holds one storyboard shot: its id and sort order, description texts, picture and video URLs with
 * their task ids, original and display sizes, point values, modify types, and state flags for
 * generation, success, failure, legality and changes. Every getter reads a boolean flag and is
 * named getIs..., while isChangeDes has none.
 */
public class AiStoryBoardEntity implements Serializable {
    public String videoTaskId;
    public boolean isBornStaticFrameStata;
    public boolean isBornDynamicFrameStata;
    public String modifyTaskId;
    public boolean isFailed;
    public int sort;
    public int status;
    public String screenDescription;
    public String imgUrl;
    public String keLingPrePointValue;
    public int originalWidth;
    public int originalHeight;
    public boolean isSuccess;
    public boolean isStaticFrame;
    public boolean isBorn;
    public boolean isIllegal;
    public int modifyType2;
    public boolean isFrameChanged;
    /**
     * width and height are strings, unlike the int originalWidth and originalHeight, and nothing
     * here converts between them.
     */
    public String width;
    public String height;
    public int modifyType;
    public String videoUrl;
    public String storyboard;
    public int id;
    public String description;
    public String prePointValue;
    public boolean isChangeDes;

    public boolean getIsBornStaticFrameStata() {
        return isBornStaticFrameStata;
    }

    public boolean getIsBornDynamicFrameStata() {
        return isBornDynamicFrameStata;
    }

    public boolean getIsFailed() {
        return isFailed;
    }

    public boolean getIsSuccess() {
        return isSuccess;
    }

    public boolean getIsStaticFrame() {
        return isStaticFrame;
    }

    public boolean getIsBorn() {
        return isBorn;
    }

    public boolean getIsIllegal() {
        return isIllegal;
    }

    public boolean getIsFrameChanged() {
        return isFrameChanged;
    }
}
