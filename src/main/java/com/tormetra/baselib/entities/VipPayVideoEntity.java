package com.tormetra.baselib.entities;

import java.io.Serializable;

public class VipPayVideoEntity implements Serializable {
    public String name;
    public String videoUrl;
    public int imgDrawableRes;
    public String videoCover;

    /**
     * A tab shown with a drawable while its video loads.
     */
    public VipPayVideoEntity(String name, int imgDrawableRes, String videoUrl) {
        this.name = name;
        this.imgDrawableRes = imgDrawableRes;
        this.videoUrl = videoUrl;
    }

    /**
     * A tab shown with a cover loaded from videoCover; imgDrawableRes stays 0.
     */
    public VipPayVideoEntity(String name, String videoCover, String videoUrl) {
        this.name = name;
        this.videoCover = videoCover;
        this.videoUrl = videoUrl;
    }
}
