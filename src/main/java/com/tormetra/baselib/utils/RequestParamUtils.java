package com.tormetra.baselib.utils;

import android.content.Context;

/**
 * The encrypted common request parameters of AttributionManager (sent as "acsparam" or as the
 * client info of a request) under the names these callers use.
 */
public final class RequestParamUtils {

    private RequestParamUtils() {
    }

    public static String buildAcsParam(Context context) {
        return AttributionManager.getAcsParam(context);
    }

    public static String getClientInfo(Context context) {
        return AttributionManager.getAcsParam(context);
    }

    /** Built with the application context. */
    public static String getAcsParam() {
        return AttributionManager.getAcsParam();
    }
}
