package com.tormetra.baselib.entities;

import java.io.Serializable;

public class VipPayVideoEntity implements Serializable {
    public String videoUrl;
    public int imgDrawableRes;
    public String videoCover;
}
