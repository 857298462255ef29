package com.tormetra.baselib.utils;

import android.view.View;

/**
 * Helpers for views that are animated in place.
 */
public final class ViewAnimUtils {

    private ViewAnimUtils() {
    }

    /** Stops any animation on view and puts it back at its place, size and opacity. */
    public static void reset(View view) {
        view.animate().cancel();
        view.clearAnimation();
        view.setAlpha(1f);
        view.setTranslationX(0f);
        view.setTranslationY(0f);
        view.setScaleX(1f);
        view.setScaleY(1f);
    }
}
