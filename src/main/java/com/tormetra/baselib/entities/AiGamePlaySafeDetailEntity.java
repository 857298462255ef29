package com.tormetra.baselib.entities;

import java.io.Serializable;
import java.util.List;

public class AiGamePlaySafeDetailEntity implements Serializable {
    public boolean isExtractVideoFrame;
    public String imgOrVideoUrl;
    public List<String> convertList;
    public boolean isPass;

    public void setConvertList(List<String> convertList) {
        this.convertList = convertList;
    }
}
