/*
 * Describes one example video and its cover: the example id, the cover as a local path, a url or
 * an int resource, and the video as a local path, a url and a raw path, plus a nullable Long _id.
 * It offers a full constructor and an empty one, with a getter and setter for each field that only
 * read or write it.
 */
package com.tormetra.baselib.entities;

import java.io.Serializable;

public class ExampleVideoDBEntity implements Serializable {
    /**
     * Boxed Long, so it can hold null, unlike the primitive exampleId, which starts at 0 and
     * cannot be null.
     */
    public Long _id;
    public long exampleId;
    public String videoCoverPath;
    public String videoCoverUrl;
    /**
     * An int rather than a path or url; it is 0 whenever it was never set.
     */
    public int videoCoverRes;
    public String exampleVideoPath;
    public String exampleVideoUrl;
    public String exampleVideoRawPath;

    /**
     * Assigns every field in declared order; arguments are stored as given, with no null or range
     * checks.
     */
    public ExampleVideoDBEntity(Long _id, long exampleId, String videoCoverPath, String videoCoverUrl, int videoCoverRes, String exampleVideoPath, String exampleVideoUrl, String exampleVideoRawPath) {
        this._id = _id;
        this.exampleId = exampleId;
        this.videoCoverPath = videoCoverPath;
        this.videoCoverUrl = videoCoverUrl;
        this.videoCoverRes = videoCoverRes;
        this.exampleVideoPath = exampleVideoPath;
        this.exampleVideoUrl = exampleVideoUrl;
        this.exampleVideoRawPath = exampleVideoRawPath;
    }

    /**
     * Leaves every field at its default: null for the strings and _id, 0 for exampleId and
     * videoCoverRes.
     */
    public ExampleVideoDBEntity() {
    }

    public Long get_id() {
        return _id;
    }

    public long getExampleId() {
        return exampleId;
    }

    public String getVideoCoverPath() {
        return videoCoverPath;
    }

    public String getVideoCoverUrl() {
        return videoCoverUrl;
    }

    public int getVideoCoverRes() {
        return videoCoverRes;
    }

    public String getExampleVideoPath() {
        return exampleVideoPath;
    }

    public String getExampleVideoUrl() {
        return exampleVideoUrl;
    }

    public String getExampleVideoRawPath() {
        return exampleVideoRawPath;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }

    public void setExampleId(long exampleId) {
        this.exampleId = exampleId;
    }

    public void setVideoCoverPath(String videoCoverPath) {
        this.videoCoverPath = videoCoverPath;
    }

    public void setVideoCoverUrl(String videoCoverUrl) {
        this.videoCoverUrl = videoCoverUrl;
    }

    public void setVideoCoverRes(int videoCoverRes) {
        this.videoCoverRes = videoCoverRes;
    }

    public void setExampleVideoPath(String exampleVideoPath) {
        this.exampleVideoPath = exampleVideoPath;
    }

    public void setExampleVideoUrl(String exampleVideoUrl) {
        this.exampleVideoUrl = exampleVideoUrl;
    }

    public void setExampleVideoRawPath(String exampleVideoRawPath) {
        this.exampleVideoRawPath = exampleVideoRawPath;
    }
}
