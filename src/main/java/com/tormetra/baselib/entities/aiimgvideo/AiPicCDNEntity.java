package com.tormetra.baselib.entities.aiimgvideo;

import java.io.Serializable;

public class AiPicCDNEntity implements Serializable {
    public String originalPicMd5;
    public String picUrl;
    public String expiredShortData;
}
