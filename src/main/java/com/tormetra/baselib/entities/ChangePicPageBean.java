package com.tormetra.baselib.entities;

/**
 * State of the picture adjust page for one storyboard: status 1 resumes a modify task already
 * running, 0 starts a new one; requestType is the modify request type (1 regenerate, 2 another
 * version).
 */
public class ChangePicPageBean {
    public int status;
    public int requestType;

    public void setStatus(int status) {
        this.status = status;
    }

    public void setRequestType(int requestType) {
        this.requestType = requestType;
    }
}
