/*
 * Records one image crop: the source image path, the four crop edges as pixel-style ints, the path
 * of the cropped result, a type id, a service id and an optional Long id. Getters and setters only
 * read and write the public fields, so callers set each edge separately and read them back the
 * same way.
 */
package com.tormetra.baselib.entities;

import java.io.Serializable;

public class CropImageEntity implements Serializable {
    /**
     * Boxed Long, so it can stay null until a value is assigned, unlike the int fields that start
     * at 0.
     */
    public Long id;
    public String sourceImgPath;
    /**
     * The four edges are stored exactly as given; no code here checks that left is below right or
     * top below bottom, so callers keep that order themselves.
     */
    public int crop_left;
    public int crop_top;
    public int crop_right;
    public int crop_bottom;
    public int aiImgVideoTypeId;
    public String cropImgPath;
    public int serviceId;

    public String getCropImgPath() {
        return cropImgPath;
    }

    public int getAiImgVideoTypeId() {
        return aiImgVideoTypeId;
    }

    public int getCrop_left() {
        return crop_left;
    }

    public int getCrop_right() {
        return crop_right;
    }

    public int getCrop_top() {
        return crop_top;
    }

    public int getCrop_bottom() {
        return crop_bottom;
    }

    public String getSourceImgPath() {
        return sourceImgPath;
    }

    public int getServiceId() {
        return serviceId;
    }

    public void setCrop_left(int crop_left) {
        this.crop_left = crop_left;
    }

    public void setCrop_top(int crop_top) {
        this.crop_top = crop_top;
    }

    public void setCrop_right(int crop_right) {
        this.crop_right = crop_right;
    }

    public void setCrop_bottom(int crop_bottom) {
        this.crop_bottom = crop_bottom;
    }

    public void setSourceImgPath(String sourceImgPath) {
        this.sourceImgPath = sourceImgPath;
    }

    public void setAiImgVideoTypeId(int aiImgVideoTypeId) {
        this.aiImgVideoTypeId = aiImgVideoTypeId;
    }

    public void setCropImgPath(String cropImgPath) {
        this.cropImgPath = cropImgPath;
    }

    public void setServiceId(int serviceId) {
        this.serviceId = serviceId;
    }
}
