package com.tormetra.baselib.entities;

import java.io.Serializable;

public class GamePlaySelectPicConfig implements Serializable {
    public boolean isCrop;
    public boolean isCustom;
    public int width;
    public int height;
    public int id;
}
