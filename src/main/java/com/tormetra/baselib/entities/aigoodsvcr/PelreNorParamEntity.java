package com.tormetra.baselib.entities.aigoodsvcr;

import java.io.Serializable;

public class PelreNorParamEntity implements Serializable {
    public String des;
    public int imgRes;
    public String name;
    public String imgUrl;
    public int imgWidth;
    public int imgHeight;

    public void setDes(String des) {
        this.des = des;
    }
}
