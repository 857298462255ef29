/*
 * One storyboard image: its image URL, duration as text, subtitle and video URL.
 */
package com.tormetra.baselib.entities;

import java.io.Serializable;

public class StoryBoardImgBean implements Serializable {
    public String imgUrl;
    public String duration;
    public String subtitle;
    public String videoUrl;
}
