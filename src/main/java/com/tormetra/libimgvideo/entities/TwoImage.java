/*
 * Serializable key/value string pair, separate from the Parcelable TwoImage nested in
 * ImgToVideoConfigResultEntity.
 */
package com.tormetra.libimgvideo.entities;

import java.io.Serializable;

public class TwoImage implements Serializable {
    public String k;
    public String v;
}
