/*
 * Describes one audio track with a description, a short intro, an audio url, a duration and a
 * playing flag.
 */
package com.tormetra.libaiwishhappy.entities;

public class BgmDetailEntity {
    public int id;
    /**
     * 说明
     */
    public String description;
    /**
     * 简介
     */
    public String briefIntroduction;
    /**
     * 链接
     *
     */
    public String audioUrl;
    /**
     * 时长
     *
     */
    public int duration;
    /**
     * 是否播放
     */
    public boolean isPlay;
}
