package com.tormetra.baselib.utils;

import android.animation.ValueAnimator;

/**
 * Holds the animator of a guide animation so that its owner can start it and cancel it later.
 */
public final class PicVideoFragment {

    public ValueAnimator animator;
}
