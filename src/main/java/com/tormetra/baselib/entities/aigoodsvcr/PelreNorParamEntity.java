/*
 * A parameter row for display: a label, a description, and an icon given as a drawable resource or
 * a URL, with its size. The five-argument constructor leaves imgUrl null, and setImgUrl and setDes
 * fill or replace values later.
 */
package com.tormetra.baselib.entities.aigoodsvcr;

import java.io.Serializable;

public class PelreNorParamEntity implements Serializable {
    public String des;
    public int imgRes;
    public String name;
    public String imgUrl;
    public int imgWidth;
    public int imgHeight;

    public PelreNorParamEntity() {
    }

    /** A parameter row: its label, icon resource, description and icon size in pixels. */
    public PelreNorParamEntity(String name, int imgRes, String des, int imgWidth, int imgHeight) {
        this.name = name;
        this.imgRes = imgRes;
        this.des = des;
        this.imgWidth = imgWidth;
        this.imgHeight = imgHeight;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setDes(String des) {
        this.des = des;
    }
}
