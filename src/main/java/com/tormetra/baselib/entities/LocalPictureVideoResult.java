package com.tormetra.baselib.entities;

import android.net.Uri;
import java.io.Serializable;

public class LocalPictureVideoResult implements Serializable {
    public String pId;
    public String fileName;
    public String size;
    public String duration;
    public String filePath;
    public Uri uri;
    public String date;
    public String restoreFilePath;
    public boolean isImitationData;
    public boolean isNotAddBlackStroke;
    public boolean isImitation;
    public String imitationVideoUrl;
    public boolean videoSecDuration;

    public boolean getVideoSecDuration() {
        return videoSecDuration;
    }

    public String getRestoreFilePath() {
        return restoreFilePath;
    }

    public void setRestoreFilePath(String restoreFilePath) {
        this.restoreFilePath = restoreFilePath;
    }

    public void setIsImitationData(boolean isImitationData) {
        this.isImitationData = isImitationData;
    }
}
