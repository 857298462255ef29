/*
 * Serializable key/value string pair, separate from the Parcelable Person nested in
 * ImgToVideoConfigResultEntity.
 */
package com.tormetra.libimgvideo.entities;

import java.io.Serializable;

public class Person implements Serializable {
    public String k;
    public String v;
}
