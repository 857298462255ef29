package com.tormetra.baselib.utils;

/**
 * The spinning part of an animation under construction (ButtonPulseAnimator): update adds a
 * rotation through the given degrees over duration milliseconds.
 */
public interface DownloadManager {

    void update(int duration, float[] degrees);
}
