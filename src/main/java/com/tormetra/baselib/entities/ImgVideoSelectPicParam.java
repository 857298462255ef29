/*
 * Serializable holder of a crop flag and an image-video type id.
 */
package com.tormetra.baselib.entities;

import java.io.Serializable;

public class ImgVideoSelectPicParam implements Serializable {
    public boolean isCrop;
    public int aiImgVideoTypeId;
}
