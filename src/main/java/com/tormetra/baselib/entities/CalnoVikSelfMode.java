/*
 * Holds an audio path, a video path, an int audio wave value and a points string.
 */
package com.tormetra.baselib.entities;

import java.io.Serializable;

public class CalnoVikSelfMode implements Serializable {
    public String audioPath;
    public String videoPath;
    public int audioWave;
    public String points;
}
