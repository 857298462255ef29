package com.tormetra.baselib.entities;

/**
 * The pictures picked on an image-to-video page, by slot (left, middle, right): the local path of
 * each, and the MD5 of each original file, which keys the CDN URL cache so that an unchanged
 * picture is not uploaded twice.
 */
public class PicAttributeEntity {
    public String leftPicPath;
    public String middlePicPath;
    public String rightPicPath;
    public String originalLeftPicMD5;
    public String originalMiddlePicMD5;
    public String originalRightPicMD5;
}
