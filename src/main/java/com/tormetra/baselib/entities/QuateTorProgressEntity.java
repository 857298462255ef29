package com.tormetra.baselib.entities;

import java.io.Serializable;

/**
 * One storyboard row in the video progress window: its label and, once generated, its image.
 */
public class QuateTorProgressEntity implements Serializable {
    public String targetSpace;
    /** "" until the storyboard image exists. */
    public String imgUrl = "";

    public QuateTorProgressEntity(String targetSpace) {
        this.targetSpace = targetSpace;
    }

    public QuateTorProgressEntity(String targetSpace, String imgUrl) {
        this.targetSpace = targetSpace;
        this.imgUrl = imgUrl;
    }
}
