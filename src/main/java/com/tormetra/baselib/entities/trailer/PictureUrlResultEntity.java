package com.tormetra.baselib.entities.trailer;

import java.io.Serializable;

/**
 * One uploaded material picture and its audit verdict: url is the uploaded address, isPass tells
 * whether the picture audit let it through (false until an audit answer says otherwise).
 */
public class PictureUrlResultEntity implements Serializable {
    public String url;
    public boolean isPass;
}
