/*
 * Pairs an original picture's MD5 with its picUrl, plus an id and an expiredShortData value.
 */
package com.tormetra.baselib.entities.aiimgvideo;

import java.io.Serializable;

public class AiPicCDNEntity implements Serializable {
    public Long id;
    public String originalPicMd5;
    public String picUrl;
    public int expiredShortData;
}
