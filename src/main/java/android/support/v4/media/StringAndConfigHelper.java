package android.support.v4.media;

import android.app.Application;

import com.tormetra.baselib.utils.FileUtils;

import java.util.HashMap;

/**
 * Static helpers that many screens share, and the option reads of a use case config. EnumNameHelper
 * holds the same newSingleEntryMap, buildLongString, appendAndGet, describeInitState and
 * describeRecorderState, and appendFilesDir under the name appendPackageInfo.
 */
public final class StringAndConfigHelper {

    public static HashMap newSingleEntryMap(String key, String value) {
        HashMap map = new HashMap();
        map.put(key, value);
        return map;
    }

    /**
     * Appends the app's files folder named dirName, then suffix.
     */
    public static void appendFilesDir(Application application, String dirName, StringBuilder builder, String suffix) {
        builder.append(FileUtils.getAppFilesDir(application, dirName));
        builder.append(suffix);
    }

    public static StringBuilder buildLongString(String prefix, long value, String suffix) {
        return new StringBuilder().append(prefix).append(value).append(suffix);
    }

    /**
     * Mutates the caller's builder and returns its whole content, not just the two appended parts.
     */
    public static String appendAndGet(StringBuilder builder, String first, String second) {
        builder.append(first);
        builder.append(second);
        return builder.toString();
    }

    /**
     * Names of the encoder session states 1..5. Other codes return the text "null".
     */
    public static String describeInitState(int state) {
        if (state == 1) {
            return "NOT_INITIALIZED";
        }
        if (state == 2) {
            return "INITIALIZING";
        }
        if (state == 3) {
            return "PENDING_RELEASE";
        }
        if (state == 4) {
            return "READY";
        }
        if (state == 5) {
            return "RELEASED";
        }
        return "null";
    }

    /**
     * Names of the recorder states 1..5. Any other code throws NullPointerException.
     */
    public static String describeRecorderState(int state) {
        if (state == 1) {
            return "IDLE";
        }
        if (state == 2) {
            return "RECORDING";
        }
        if (state == 3) {
            return "PAUSE";
        }
        if (state == 4) {
            return "STOP";
        }
        if (state == 5) {
            return "FINISH";
        }
        throw null;
    }

    // ---- option reads of a use case config (app.camera.impl.UseCaseConfig) ----

    /** The default session config, or null when none is set. */
    public static app.camera.impl.SessionConfig getDefaultSessionConfig(app.camera.impl.UseCaseConfig config) {
        return (app.camera.impl.SessionConfig) config.retrieveOptionOrDefault(app.camera.impl.UseCaseConfig.OPTION_DEFAULT_SESSION_CONFIG, null);
    }

    /** The surface occupancy priority, 0 when none is set. */
    public static int getSurfaceOccupancyPriority(app.camera.impl.UseCaseConfig config) {
        return (Integer) config.retrieveOptionOrDefault(app.camera.impl.UseCaseConfig.OPTION_SURFACE_OCCUPANCY_PRIORITY, 0);
    }

    /** The session option unpacker, or null when none is set. */
    public static app.camera.impl.SessionConfig.OptionUnpacker getSessionOptionUnpacker(app.camera.impl.UseCaseConfig config) {
        return (app.camera.impl.SessionConfig.OptionUnpacker) config.retrieveOptionOrDefault(app.camera.impl.UseCaseConfig.OPTION_SESSION_CONFIG_UNPACKER, null);
    }

    /** The camera selector, or null when none is set. */
    public static app.wellevex.work.CameraSelector getCameraSelector(app.camera.impl.UseCaseConfig config) {
        return (app.wellevex.work.CameraSelector) config.retrieveOptionOrDefault(app.camera.impl.UseCaseConfig.OPTION_CAMERA_SELECTOR, null);
    }

    /** The default capture config, or null when none is set. */
    public static app.camera.impl.CaptureConfig getDefaultCaptureConfig(app.camera.impl.UseCaseConfig config) {
        return (app.camera.impl.CaptureConfig) config.retrieveOptionOrDefault(app.camera.impl.UseCaseConfig.OPTION_DEFAULT_CAPTURE_CONFIG, null);
    }

    /** Whether zero-shutter-lag capture is turned off; false when not set. */
    public static boolean isZslDisabled(app.camera.impl.UseCaseConfig config) {
        return (Boolean) config.retrieveOptionOrDefault(app.camera.impl.UseCaseConfig.OPTION_ZSL_DISABLED, false);
    }

    /** The stabilization mode, 0 (unspecified) when not set. */
    public static int getStabilizationMode(app.camera.impl.UseCaseConfig config) {
        return (Integer) config.retrieveOptionOrDefault(app.camera.impl.UseCaseConfig.OPTION_STABILIZATION_MODE, 0);
    }

    /** Whether high resolution output is turned off; false when not set. */
    public static boolean isHighResolutionDisabled(app.camera.impl.UseCaseConfig config) {
        return (Boolean) config.retrieveOptionOrDefault(app.camera.impl.UseCaseConfig.OPTION_HIGH_RESOLUTION_DISABLED, false);
    }

    /** The target frame rate range, or null when none is set. */
    public static android.util.Range getTargetFrameRate(app.camera.impl.UseCaseConfig config) {
        return (android.util.Range) config.retrieveOptionOrDefault(app.camera.impl.UseCaseConfig.OPTION_TARGET_FRAME_RATE, null);
    }
}
