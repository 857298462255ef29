package com.tormetra.baselib.entities;

import java.io.Serializable;

public class VipPayVideoTabEntity implements Serializable {
    public String aiType;
    public boolean isBigImg;
    public int tabTagRes;
    public String tabName;
    public int tabTabSelectedRes;
    public boolean isHadAudio;
}
