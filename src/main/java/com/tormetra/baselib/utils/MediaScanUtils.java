package com.tormetra.baselib.utils;

import java.util.ArrayList;

/**
 * Holds the list of files handed to the media scanner; MediaScanListener reads it when a scan
 * completes.
 */
public final class MediaScanUtils {

    public static final ArrayList<String> scanList = new ArrayList<>();

    private MediaScanUtils() {
    }
}
