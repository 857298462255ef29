/*
 * Details of one background music track: its ID, audio URL, duration, a description, a brief
 * introduction and an isPlay flag.
 */
package com.tormetra.baselib.entities;

import java.io.Serializable;

public class PelreNorBgmDetailEntity implements Serializable {
    public boolean isPlay;
    public String description;
    public int duration;
    public String audioUrl;
    public String briefIntroduction;
    public String id;
}
