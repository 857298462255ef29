/*
 * A record linking a task id to a local image path and a local service-dance path, with a finished
 * flag. The id is a boxed Long, so it is null after the no-argument constructor until set. Every
 * field has a getter and a setter; the flag uses the getIsFinish and setIsFinish names.
 */
package com.tormetra.baselib.entities.aipicdance;

import java.io.Serializable;

public class ZaltaRelRecordEntity implements Serializable {
    public Long id;
    public String taskId;
    public String localImgPath;
    public String localServiceDancePath;
    public boolean isFinish;

    /**
     * Sets all five fields at once. The id may be passed as null.
     */
    public ZaltaRelRecordEntity(Long id, String taskId, String localImgPath, String localServiceDancePath, boolean isFinish) {
        this.id = id;
        this.taskId = taskId;
        this.localImgPath = localImgPath;
        this.localServiceDancePath = localServiceDancePath;
        this.isFinish = isFinish;
    }

    public ZaltaRelRecordEntity() {
    }

    public Long getId() {
        return id;
    }

    public String getTaskId() {
        return taskId;
    }

    public String getLocalImgPath() {
        return localImgPath;
    }

    public String getLocalServiceDancePath() {
        return localServiceDancePath;
    }

    public boolean getIsFinish() {
        return isFinish;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public void setLocalImgPath(String localImgPath) {
        this.localImgPath = localImgPath;
    }

    public void setLocalServiceDancePath(String localServiceDancePath) {
        this.localServiceDancePath = localServiceDancePath;
    }

    public void setIsFinish(boolean isFinish) {
        this.isFinish = isFinish;
    }
}
