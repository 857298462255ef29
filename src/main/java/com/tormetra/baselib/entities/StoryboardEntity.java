/*
 * One storyboard shot of a video: its text, image and voice paths, order and load flags, and the
 * output paths of each video step. id is a boxed Long and stays null until set. videoId and sort
 * tie the shot to its video and its place in it.
 */
package com.tormetra.baselib.entities;

import java.io.Serializable;

public class StoryboardEntity implements Serializable {
    public Long id;
    public long videoId;
    public String content;
    public String imgPath;
    public String voicePath;
    public long voiceDuration;
    public int sort;
    public boolean voiceLoad;
    public boolean isJump;
    public boolean imgLoad;
    public String imgToVideoOutPath;
    public String vocToVideoOutPath;
    public String dmVideoOutPath;
    public String convertVideoOutPath;
    public boolean isMaking;
}
