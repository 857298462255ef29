/*
 * Holds one picture record keyed by a boxed _id. It carries the Chinese and English prompts, task
 * and talk ids, generation state and loading flag, a stored file path or Base64 data, size ratio
 * and pixel size, model code, and legality, like and selection flags. Boolean fields are reached
 * through getIs and setIs names, and many other fields through plain bean accessors.
 */
package com.tormetra.baselib.entities;

import java.io.Serializable;

public class AiPicDbDataEntity implements Serializable {
    public long promptId;
    /**
     * _id is a boxed Long, so it can be null, while promptId is a primitive long that defaults to
     * 0.
     */
    public Long _id;
    public boolean isPicBornLoading;
    public int dataType;
    public String taskId;
    public String talkId;
    public String picPikPrompt;
    /**
     * A new object has picBornState 0, which by the codes on getIsPicBornFinished reads as failed,
     * not waiting, so a pending picture needs setPicBornState(-1).
     */
    public int picBornState;
    public boolean isCheckChose;
    public boolean isPicIllegal;
    /**
     * picFilePath and picBase64 are independent fields, and nothing in this class chooses between
     * them or clears one when the other is set.
     */
    public String picFilePath;
    public String picBase64;
    public String picPikEnPrompt;
    public String sizeRatio;
    public int imgType;
    public String illegalAnswer;
    /**
     * pictureWidth and pictureHeight default to 0 and are kept apart from the text sizeRatio;
     * nothing here derives one from the other.
     */
    public int pictureWidth;
    public int pictureHeight;
    public int likeType;
    public String pictureModelCode;
    public String picBornDate;
    public String picUrl;
    public boolean isPromptIllegal;
    public boolean isClipMark;

    public long getPromptId() {
        return promptId;
    }

    public boolean getIsPicBornLoading() {
        return isPicBornLoading;
    }

    public String getTaskId() {
        return taskId;
    }

    public boolean getIsCheckChose() {
        return isCheckChose;
    }

    public String getPicPikEnPrompt() {
        return picPikEnPrompt;
    }

    public int getDataType() {
        return dataType;
    }

    public Long get_id() {
        return _id;
    }

    public String getPicPikPrompt() {
        return picPikPrompt;
    }

    public String getSizeRatio() {
        return sizeRatio;
    }

    /** A picture is finished once its download stored it: picBornState 1 (0 failed, -1 waiting). */
    public boolean getIsPicBornFinished() {
        // For example, after setPicBornState(-1) this returns false, and after setPicBornState(1)
        // it returns true.
        return picBornState == 1;
    }

    public String getPictureModelCode() {
        return pictureModelCode;
    }

    public int getPictureWidth() {
        return pictureWidth;
    }

    public int getPictureHeight() {
        return pictureHeight;
    }

    public int getImgType() {
        return imgType;
    }

    public void setIsCheckChose(boolean isCheckChose) {
        this.isCheckChose = isCheckChose;
    }

    public void setTalkId(String talkId) {
        this.talkId = talkId;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public void setPromptId(long promptId) {
        this.promptId = promptId;
    }

    public void setPicPikEnPrompt(String picPikEnPrompt) {
        this.picPikEnPrompt = picPikEnPrompt;
    }

    public void setSizeRatio(String sizeRatio) {
        this.sizeRatio = sizeRatio;
    }

    public void setPictureModelCode(String pictureModelCode) {
        this.pictureModelCode = pictureModelCode;
    }

    public void setPictureWidth(int pictureWidth) {
        this.pictureWidth = pictureWidth;
    }

    public void setPictureHeight(int pictureHeight) {
        this.pictureHeight = pictureHeight;
    }

    public void setPicPikPrompt(String picPikPrompt) {
        this.picPikPrompt = picPikPrompt;
    }

    public void setPicBornState(int picBornState) {
        this.picBornState = picBornState;
    }

    public void setPicFilePath(String picFilePath) {
        this.picFilePath = picFilePath;
    }

    public void setPicBase64(String picBase64) {
        this.picBase64 = picBase64;
    }
}
