package com.tormetra.baselib.entities;

import java.io.Serializable;

public class PictureSizeEntity implements Serializable {
    public int width;
    public int height;
    public float ratio;
    public int videoSizeId;
    public int sizeIcon;

    public PictureSizeEntity() {
    }

    /** A size option: its id as requests send it, and its width:height proportion. */
    public PictureSizeEntity(int videoSizeId, int width, int height) {
        this.videoSizeId = videoSizeId;
        this.width = width;
        this.height = height;
        this.ratio = height == 0 ? 0f : (float) width / height;
    }

    public float getRatio() {
        return ratio;
    }

    public int getSizeIcon() {
        return sizeIcon;
    }

    /** The proportion as text, "16:9" for 16 by 9; swapped gives "9:16". */
    public String getSizeRatio(boolean swapped) {
        return swapped ? height + ":" + width : width + ":" + height;
    }
}
