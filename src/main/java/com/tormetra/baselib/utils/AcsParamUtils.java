package com.tormetra.baselib.utils;

import android.content.Context;

/**
 * The encrypted common request parameter ("acsparam") of AttributionManager, under the name
 * these callers use.
 */
public final class AcsParamUtils {

    private AcsParamUtils() {
    }

    public static String getAcsParam(Context context) {
        return AttributionManager.getAcsParam(context);
    }

    /** Built with the application context. */
    public static String getAcsParam() {
        return AttributionManager.getAcsParam();
    }
}
