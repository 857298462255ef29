/*
 * Pairs an image path with a boolean flag that starts false.
 */
package com.tormetra.libimgvideo.entities;

public class ImgCheckEntity {
    public String imgPath;
    public boolean isCheckImgSlideSize = false;
}
