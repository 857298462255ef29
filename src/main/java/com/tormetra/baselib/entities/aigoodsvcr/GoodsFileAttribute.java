/*
 * Serializable state of one image or video: its path or URL, upload and violation flags, and an
 * MD5; isNeedUpload is true for a null or empty path.
 */
package com.tormetra.baselib.entities.aigoodsvcr;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * 卖点图片或视频 属性
 */
public class GoodsFileAttribute implements Serializable {
    public boolean isMustUpload;
    public boolean isViolation;
    //空代表需要上传
    public String picPathOrUrl;
    public String originalPicMD5;

    public GoodsFileAttribute(String picPathOrUrl) {
        this.picPathOrUrl = picPathOrUrl;
    }

    public boolean isNeedUpload() {
        return TextUtils.isEmpty(picPathOrUrl);
    }
}
