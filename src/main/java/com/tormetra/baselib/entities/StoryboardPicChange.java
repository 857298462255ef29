package com.tormetra.baselib.entities;

import java.io.Serializable;

/**
 * Whether a storyboard picture change may start now. status 0: nothing else is changing; 1: a
 * change of another video is running (other*); 2: another storyboard of this video is being
 * changed (main*).
 */
public class StoryboardPicChange implements Serializable {
    public int status;
    public int mainCreateSort;
    public int mainModifyType;
    public int otherSort;
    public long otherVideoId;
    public String otherVideoTaskId;
    public int otherModifyType;
}
