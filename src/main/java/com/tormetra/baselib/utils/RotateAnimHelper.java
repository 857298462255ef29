package com.tormetra.baselib.utils;

import android.animation.Animator;
import android.content.Context;
import android.view.View;

/**
 * Plays a rotation on one view, such as a loading image: the screen sets the view, the repeat
 * count and the animator (see SharedCalls.createRotateAnimator), then starts it.
 */
public class RotateAnimHelper {
    public Context context;
    public View targetView;
    /** -1 repeats until the animator is cancelled. */
    public int repeatCount;
    public Animator animator;

    public RotateAnimHelper attach(Context context) {
        this.context = context;
        return this;
    }

    /** Starts the animator after delay ms. */
    public void start(long delay) {
        animator.setStartDelay(delay);
        animator.start();
    }
}
