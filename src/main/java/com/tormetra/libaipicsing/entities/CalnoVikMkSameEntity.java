package com.tormetra.libaipicsing.entities;

import java.io.Serializable;

/**
 * 照片唱歌的同款模版：歌名、封面与示例视频，时长（秒，服务端字段名为 duraion）和所需积分。
 * newType 是模版的分类（0 不属于任何分类），同款提交时随 id 一起发给服务端；type 为 1 的是测试设备上的调试模版。
 */
public class CalnoVikMkSameEntity implements Serializable {
    public int id;
    public int type;
    public int newType;
    public String singName;
    public String singCover;
    public String showUrl;
    public int sort;
    public int duraion;
    public int points;
}
