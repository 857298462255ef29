/*
 * Mutable set of inputs for one image-to-video request, filled field by field by its caller.
 * String fields start empty and imgPathList starts as an empty ArrayList, so callers can append or
 * concatenate without null checks; ints without an initializer start at 0.
 */
package com.tormetra.libimgvideo.entities;

import java.util.ArrayList;
import java.util.List;

public class ImageToVideoPatam {
    public String sameFirstTemplateImg = "";
    public String sameSecondTemplateImg = "";
    public int sameType = 0;
    public int sameId;
    public int sameId2;
    public int sameId3;
    public List<ImgCheckEntity> imgPathList = new ArrayList<>();
    public String prompt = "";
    public String cfg = "";
    public int isHD;

    public int isGuru;
    public int videoMode;
    public int videoType;

    public String newImgFlag = "";
    public int recommendId;
    public String aspectRatio = "";

    public int useEngineType;
}
