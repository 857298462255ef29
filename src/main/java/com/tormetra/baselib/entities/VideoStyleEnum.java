package com.tormetra.baselib.entities;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A video (picture) style the user can pick: its id as requests send it (videoStyle), its preview
 * image (icon), its name (videoStyleStr) and whether a character can be chosen with it. The list
 * comes from query_video_style_v2; getVideoStyleList is the built-in list the screens fall back to
 * when that query fails, which holds the general anime style the app also stores as its default.
 */
public class VideoStyleEnum implements Serializable {
    public int videoStyle;
    public String icon;
    public String videoStyleStr;
    public int type;
    /** The mode handed to the character selector: 1 when a character can be picked. */
    public int supportSelectCharacter;

    public VideoStyleEnum(int videoStyle, String icon, String videoStyleStr, int type, int supportSelectCharacter) {
        this.videoStyle = videoStyle;
        this.icon = icon;
        this.videoStyleStr = videoStyleStr;
        this.type = type;
        this.supportSelectCharacter = supportSelectCharacter;
    }

    public Integer getVideoStyleId() {
        return videoStyle;
    }

    public int getSupportSelectCharacter() {
        return supportSelectCharacter;
    }

    /** A new list each call, so a screen may change its copy. */
    public static List<VideoStyleEnum> getVideoStyleList() {
        List<VideoStyleEnum> list = new ArrayList<>();
        list.add(new VideoStyleEnum(1, "https://assets.example/style/erciyuan.jpeg", "动漫通用", 2, 1));
        return list;
    }
}
