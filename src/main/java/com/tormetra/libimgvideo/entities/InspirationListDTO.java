package com.tormetra.libimgvideo.entities;

import java.util.List;

/**
 * 智能视频灵感
 */
public class InspirationListDTO {

    public int id;

    /**
     * 1-(imgs)图片灵感 2-(videos)视频灵感 default(imgs)
     */
    public int tabType;

    /**
     * 1-(imgs)智能图片灵感 2-(videos)图片合成视频 3-(videos)视频解说灵感 default(imgs)
     */
    public int videoType;

    /**
     * 1-(一键成片) 2-(合集) 3-(卡片模板灵感)
     */
    public int inspirationType;

    /**
     * 灵感列表封面图
     */
    public String coverImg;

    /**
     * 灵感列表封面视频
     */
    public String coverVideo;

    public List<String> allImg;

    /**
     * 灵感文案
     */
    public String inspirationWords;

    /**
     * 灵感配置Json
     */
    public String assetUrl;

    /**
     * 视频展示宽长比
     */
    public int widthRatio;

    /**
     * Height part of the display ratio, paired with widthRatio; both are whole numbers, so 9 and
     * 16 describe a 9:16 frame.
     */
    public int heightRatio;

    /**
     * 是否为AB测试数据 1-是 0-否
     */
    public int abTest;
}
