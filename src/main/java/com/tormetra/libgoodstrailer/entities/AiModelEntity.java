package com.tormetra.libgoodstrailer.entities;

import java.io.Serializable;

/**
 * One model (human picture) of the goods-trailer model list: id, the picture url, and for a model
 * the user uploaded, the status of its check task (100 passed, above 100 failed, lower still
 * checking). It is handed between pages as a Serializable extra.
 */
public class AiModelEntity implements Serializable {
    public int id;
    public String url;
    public int taskStatus;
    public String failReason;

    public boolean getIsSuccess() {
        return taskStatus == 100;
    }

    public boolean getIsFailed() {
        return taskStatus > 100;
    }
}
