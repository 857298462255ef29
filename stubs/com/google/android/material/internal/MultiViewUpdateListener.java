// Stand-in for Material 1.8.0+ com.google.android.material.internal.MultiViewUpdateListener: our build keeps Material 1.6.0 (newer Material res can't go through Debian's aapt 10); only the members this app's code calls.
package com.google.android.material.internal;

import android.animation.ValueAnimator;
import android.view.View;

/**
 * Passes each animation frame on to a listener once for every view it was given.
 */
public class MultiViewUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    /** Updates one view for the animator's current frame. */
    public interface Listener {
        void onAnimationUpdate(ValueAnimator animator, View view);
    }

    private final Listener listener;
    private final View[] views;

    public MultiViewUpdateListener(Listener listener, View... views) {
        this.listener = listener;
        this.views = views;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        for (View view : views) {
            listener.onAnimationUpdate(animator, view);
        }
    }
}
