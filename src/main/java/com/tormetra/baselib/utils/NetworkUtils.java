package com.tormetra.baselib.utils;

import android.content.Context;

/**
 * The network check of PlaybackStats under the names these callers use: true when the device
 * has an active, connected network.
 */
public final class NetworkUtils {

    private NetworkUtils() {
    }

    public static boolean isNetworkConnected(Context context) {
        return PlaybackStats.isNetworkConnected(context);
    }

    public static boolean isNetworkAvailable(Context context) {
        return PlaybackStats.isNetworkConnected(context);
    }

    public static boolean isConnected(Context context) {
        return PlaybackStats.isNetworkConnected(context);
    }
}
