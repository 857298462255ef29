package util;

import android.os.Build;

/**
 * Facts about the device the player code reads: the platform's API level and the device
 * description logged with a player's release.
 */
public final class CameraConstants {

    public static final int sdkInt = Build.VERSION.SDK_INT;

    /** Device, model, manufacturer and API level, as one line for logs. */
    public static final String libraryTag = Build.DEVICE + ", " + Build.MODEL + ", " + Build.MANUFACTURER + ", " + sdkInt;

    private CameraConstants() {
    }

    /** True when both are null or a equals b. */
    public static boolean areEqual(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }
}
