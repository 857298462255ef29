package app.media.util;

import android.os.Build;

/** Facts about the device the media code reads. */
public final class MediaUtil {

    /** The platform's API level. */
    public static final int SDK_INT = Build.VERSION.SDK_INT;

    private MediaUtil() {
    }
}
