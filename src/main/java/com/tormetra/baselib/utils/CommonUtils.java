package com.tormetra.baselib.utils;

/**
 * The app's shared helpers under their other name: every member is PlaybackStats'.
 */
public final class CommonUtils extends PlaybackStats {

    private CommonUtils() {
    }
}
