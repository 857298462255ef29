package com.tormetra.baselib.entities;

import java.io.Serializable;

public class PictureSizeEntity implements Serializable {
    public int width;
    public int height;
    public float ratio;
    public int videoSizeId;
    public int sizeIcon;

    public float getRatio() {
        return ratio;
    }

    public int getSizeIcon() {
        return sizeIcon;
    }
}
