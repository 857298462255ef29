package com.tormetra.baselib.utils;

import android.view.View;

/**
 * Small checks used by the drawing screen, on top of CommonUtils.
 */
public final class AppUtils {

    /**
     * True, with a no-network toast, when a new generation must not start.
     */
    public static boolean isPlaybackBusy() {
        return CommonUtils.isBusy();
    }

    /**
     * True when the remote comment config can be consulted (it needs the network) before the
     * rating prompt is shown; otherwise the prompt is shown directly.
     */
    public static boolean isStatsEnabled() {
        return CommonUtils.isNetworkConnected();
    }

    public static void hideSoftInput(View view) {
        CommonUtils.hideKeyboard(view);
    }

    /**
     * The picture's width:height ratio as the draw request expects it, for example "3:4".
     */
    public static String getImageRatio(String path) {
        return CommonUtils.getAspectRatio(path);
    }
}
