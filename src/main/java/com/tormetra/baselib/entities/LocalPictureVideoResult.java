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

    /** The video's length in whole seconds; duration holds milliseconds as text (0 when unknown). */
    public int getVideoSecDuration() {
        if (duration == null || duration.isEmpty()) {
            return 0;
        }
        try {
            return (int) (Long.parseLong(duration) / 1000L);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * The file to upload: the restored (cropped) copy when one was set, else the picked file, which
     * is where the crop pages that hand back through the picker (PictureSelectListener) put theirs.
     */
    public String getRestoreFilePath() {
        return restoreFilePath != null && !restoreFilePath.isEmpty() ? restoreFilePath : filePath;
    }

    public void setRestoreFilePath(String restoreFilePath) {
        this.restoreFilePath = restoreFilePath;
    }

    public void setIsImitationData(boolean isImitationData) {
        this.isImitationData = isImitationData;
    }
}
