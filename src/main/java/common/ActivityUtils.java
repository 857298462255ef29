package common;

import android.app.Activity;

import app.AppContextHolder;

/**
 * Activity look-ups for code that has no activity of its own.
 */
public final class ActivityUtils {

    private ActivityUtils() {
    }

    /** The activity now in front, or null when none is. */
    public static Activity getCurrActivity() {
        return AppContextHolder.getCurrentActivity();
    }
}
