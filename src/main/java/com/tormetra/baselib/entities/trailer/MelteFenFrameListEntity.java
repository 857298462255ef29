/*
 * Serializable storyboard of a trailer: its frames, script and pixel width and height, which the
 * getters return unchanged.
 */
package com.tormetra.baselib.entities.trailer;

import java.io.Serializable;
import java.util.List;

public class MelteFenFrameListEntity implements Serializable {
    public List<TrailerFrameEntity> storyboardList;
    public String script;
    public int width;
    public int height;

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /**
     * Returns the stored list itself, or null if never set.
     */
    public List<TrailerFrameEntity> getStoryboardList() {
        return storyboardList;
    }
}
