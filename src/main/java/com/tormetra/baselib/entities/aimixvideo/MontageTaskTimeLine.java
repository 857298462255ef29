/*
 * One montage timeline clip: its cover picture and its length in milliseconds.
 */
package com.tormetra.baselib.entities.aimixvideo;

import java.io.Serializable;

public class MontageTaskTimeLine implements Serializable {
    public String coverUrl;
    public long duration_ms;
}
