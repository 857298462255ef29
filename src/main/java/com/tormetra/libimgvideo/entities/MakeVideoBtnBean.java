/*
 * Serializable snapshot of the make-video button: whether it is enabled, whether ds mode is on,
 * and the video type, all set through the constructor.
 */
package com.tormetra.libimgvideo.entities;

import java.io.Serializable;

public class MakeVideoBtnBean implements Serializable {
    public boolean enabled;
    public boolean dsMode;
    public int videoType;

    public MakeVideoBtnBean(boolean enabled, boolean dsMode, int videoType) {
        this.enabled = enabled;
        this.dsMode = dsMode;
        this.videoType = videoType;
    }
}
