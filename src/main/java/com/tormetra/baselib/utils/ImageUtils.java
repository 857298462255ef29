package com.tormetra.baselib.utils;

/**
 * Image file helpers.
 */
public final class ImageUtils {

    /** Told the path of an image once it is written; an empty path means it failed. */
    public interface PathCallback {
        void onFinished(String path);
    }

    private ImageUtils() {
    }
}
