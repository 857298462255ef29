package com.tormetra.baselib.entities.trailer;

import java.io.Serializable;
import java.util.List;

/**
 * One material picked for a trailer: a video (trailerType 1000), a picture (2000) or the
 * trailing "add material" tile (3000). It carries the local paths, the audit results of the
 * uploaded picture or of the frames taken from the video, and what has been done with it.
 */
public class MelteFenSelectEntity implements Serializable {
    public static final int TYPE_VIDEO = 1000;
    public static final int TYPE_IMAGE = 2000;
    public static final int TYPE_ADD = 3000;

    public String id;
    public int trailerType;
    public String picFilePath;
    public String picRestorePath;
    public String videoFilePath;
    public int videoDuration;
    public PictureUrlResultEntity picUrlEntity;
    public PictureCheckUrlEntity frameCheckUrlEntity;
    public boolean hadPicWarnChecked;
    public boolean hadPicUpload;
    public boolean hadVideoExtract;
    public List<String> localFramePathList;

    public boolean getIsVideoType() {
        return trailerType == TYPE_VIDEO;
    }

    public boolean getIsImageType() {
        return trailerType == TYPE_IMAGE;
    }

    public boolean getIsAddType() {
        return trailerType == TYPE_ADD;
    }

    public boolean isHadPicWarnChecked() {
        return hadPicWarnChecked;
    }

    public void setHadPicWarnChecked(boolean hadPicWarnChecked) {
        this.hadPicWarnChecked = hadPicWarnChecked;
    }

    public boolean isHadPicUpload() {
        return hadPicUpload;
    }

    public void setHadPicUpload(boolean hadPicUpload) {
        this.hadPicUpload = hadPicUpload;
    }

    public boolean isHadVideoExtract() {
        return hadVideoExtract;
    }

    public void setHadVideoExtract(boolean hadVideoExtract) {
        this.hadVideoExtract = hadVideoExtract;
    }

    public PictureCheckUrlEntity getFrameCheckUrlEntity() {
        return frameCheckUrlEntity;
    }

    public void setFrameCheckUrlEntity(PictureCheckUrlEntity frameCheckUrlEntity) {
        this.frameCheckUrlEntity = frameCheckUrlEntity;
    }

    public List<String> getLocalFramePathList() {
        return localFramePathList;
    }

    public void setLocalFramePathList(List<String> localFramePathList) {
        this.localFramePathList = localFramePathList;
    }
}
