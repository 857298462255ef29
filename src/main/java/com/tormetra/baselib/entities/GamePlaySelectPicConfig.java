package com.tormetra.baselib.entities;

import java.io.Serializable;

public class GamePlaySelectPicConfig implements Serializable {
    public boolean isCrop;
    public boolean isCustom;
    public int width;
    public int height;
    public int id;

    /** A picture slot's pick settings: crop ratio width:height, the slot id, and the crop mode. */
    public GamePlaySelectPicConfig(int width, int height, int id, boolean isCrop, boolean isCustom) {
        this.width = width;
        this.height = height;
        this.id = id;
        this.isCrop = isCrop;
        this.isCustom = isCustom;
    }
}
