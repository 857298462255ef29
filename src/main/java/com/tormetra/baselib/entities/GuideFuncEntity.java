package com.tormetra.baselib.entities;

import java.io.Serializable;

/**
 * One feature row of the first-run guide: a name, a description and, on the pages that show
 * them, an icon resource and a preview video.
 */
public class GuideFuncEntity implements Serializable {
    public int imgRes;
    public String funcName;
    public String funcDesc;
    public String videoUrl;

    public GuideFuncEntity(String funcName, String funcDesc) {
        this.funcName = funcName;
        this.funcDesc = funcDesc;
    }

    public GuideFuncEntity(int imgRes, String funcName, String funcDesc, String videoUrl) {
        this.imgRes = imgRes;
        this.funcName = funcName;
        this.funcDesc = funcDesc;
        this.videoUrl = videoUrl;
    }
}
