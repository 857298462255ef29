package com.tormetra.baselib.entities;

import java.io.Serializable;

/**
 * The picture a photo-dance or singing-photo task was made from: the task id and the path of the
 * original (uncropped) picture, stored as JSON so the history can show the source again.
 */
public class CropOriginalBean implements Serializable {
    public String taskId;
    public String originalPath;

    public CropOriginalBean() {
    }

    public CropOriginalBean(String taskId, String originalPath) {
        this.taskId = taskId;
        this.originalPath = originalPath;
    }
}
