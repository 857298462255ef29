/*
 * One recommended figure as listed: id, tag, thumbnail url and full image url.
 */
package com.tormetra.libaiwishhappy.entities;

import java.io.Serializable;

public class AiModelEntity implements Serializable {
    public int id;
    /**
     * 标签
     */
    public String tag;
    /**
     * 缩略图
     */
    public String imgUrl;
    /**
     * 原图url
     */
    public String finalUrl;
}
