/*
 * Reads typed options from a ViewModelOwner, builds strings and small maps, logs errors, guards
 * against zero and turns int codes into state and token names. Most option getters use
 * getOrDefault with a null, FALSE or 0 fallback, while getCameraState and getIntValueA read the
 * raw value and cast it. The describe methods return the text "null" for unmatched codes, except
 * describeRecorderState, which throws. As a callback, invoke runs execute on an ActivityUiTask.
 */
package android.support.v4.media;

import android.app.Application;
import android.util.Log;
import android.util.Range;

import com.tormetra.baselib.utils.FileUtils;

import java.util.HashMap;

import core.CameraConfig;
import core.ImageCaptureResult;
import core.SizeInfo;
import core.ViewModelOwner;

import core.PlainWebViewClient;

import checks.Checks;

import ui.DallaVoFragment;

import tasks.ActivityUiTask;

public final class EnumNameHelper implements DallaVoFragment.Consumer2 {
    /**
     * The three intArray helpers differ only in the count they pass to IntArrays.values: 9, 10 or
     * 8.
     */
    public static int[] intArray9() {
        return enums.IntArrays.values(9);
    }

    public static int[] intArray10() {
        return enums.IntArrays.values(10);
    }

    public static int[] intArray8() {
        return enums.IntArrays.values(8);
    }

    public static void logError(String message, Throwable throwable, String tag) {
        // The throwable is joined to the message through its toString, so the log line carries its
        // class and message but not a stack trace.
        Log.e(tag, message + throwable);
    }

    public static String appendAndGet(StringBuilder builder, String first, String second) {
        builder.append(first);
        builder.append(second);
        return builder.toString();
    }

    public static PlainWebViewClient getPrimaryOption(ViewModelOwner owner) {
        // The option getters that pass null as the default return null when the key is absent.
        return owner.getOrDefault(ViewModelOwner.PRIMARY_OPTION, null);
    }

    public static ImageCaptureResult.Status getSecondaryOption(ViewModelOwner owner) {
        return owner.getOrDefault(ViewModelOwner.SECONDARY_OPTION, null);
    }

    public static CameraConfig.Params getCameraState(ViewModelOwner owner) {
        // Reads the raw value and casts it, so a value of another type throws ClassCastException.
        return (CameraConfig.Params) owner.getRaw(ViewModelOwner.CAMERA_STATE);
    }

    public static ImageCaptureResult getTertiaryOption(ViewModelOwner owner) {
        return owner.getOrDefault(ViewModelOwner.TERTIARY_OPTION, null);
    }

    public static HashMap newSingleEntryMap(String key, String value) {
        HashMap map = new HashMap();
        map.put(key, value);
        return map;
    }

    public static void appendPackageInfo(Application application, String packageName, StringBuilder builder, String suffix) {
        // Nothing is returned; the caller reads the directory text and suffix from the builder it
        // passed in.
        builder.append(FileUtils.getAppFilesDir(application, packageName));
        builder.append(suffix);
    }

    public static int getIntValueA(ViewModelOwner owner) {
        // Unlike getIntFlag, there is no default here: a null raw value makes the unboxing throw
        // NullPointerException.
        return (Integer) owner.getRaw(ViewModelOwner.INT_VALUE);
    }

    public static void requireNonZero(int value) {
        // Zero is reported through Checks.reportError under the Checks class name, and then that
        // same exception is thrown; any other value returns at once.
        if (value == 0) {
            NullPointerException exception = new NullPointerException();
            Checks.reportError(Checks.class.getName(), exception);
            throw exception;
        }
    }

    public static void putConfig(int code, String name, HashMap map, String key) {
        // An existing entry under the same key is replaced by the new ConfigEntry.
        map.put(key, new entries.ConfigEntry(code, name));
    }

    public static SizeInfo getRecorderOption(ViewModelOwner owner) {
        return owner.getOrDefault(ViewModelOwner.RECORDER_OPTION, null);
    }

    public static Range getRangeOption(ViewModelOwner owner) {
        return owner.getOrDefault(ViewModelOwner.RANGE_OPTION, null);
    }

    public static SizeInfo.Entry getStatusOption(ViewModelOwner owner) {
        return owner.getOrDefault(ViewModelOwner.STATUS_OPTION, null);
    }

    public static StringBuilder buildLongString(String prefix, long value, String suffix) {
        // Returns the builder rather than a String so callers can keep appending; "id=", 5L and
        // ";" give "id=5;".
        return new StringBuilder().append(prefix).append(value).append(suffix);
    }

    public static boolean getBooleanFlagA(ViewModelOwner owner) {
        // Both boolean flags fall back to FALSE when their key is absent.
        return owner.getOrDefault(ViewModelOwner.FLAG_A, Boolean.FALSE);
    }

    public static String concatWithInt(String prefix, int value, String suffix) {
        return prefix + value + suffix;
    }

    public static boolean getBooleanFlagB(ViewModelOwner owner) {
        return owner.getOrDefault(ViewModelOwner.FLAG_B, Boolean.FALSE);
    }

    public static int getIntFlag(ViewModelOwner owner) {
        // Reads the same key as getIntValueA but falls back to 0 when it is absent.
        return owner.getOrDefault(ViewModelOwner.INT_VALUE, 0);
    }

    @Override
    public void invoke(Object target) {
        ((ActivityUiTask) target).execute();
    }

    public EnumNameHelper(ActivityUiTask.Callback2 callback, float value) {
    }

    public static String describeConfigState(int i) {
        if (i == 1) {
            return "CONFIGURED";
        }
        if (i == 2) {
            return "STARTED";
        }
        if (i == 3) {
            return "RELEASED";
        }
        return "null";
    }

    public static String describeErrorState(int i) {
        // Only code 1 has a name here; every other code gives the text "null".
        if (i == 1) {
            return "ERROR";
        }
        return "null";
    }

    /**
     * Unlike the other describe methods, codes outside 1 to 5 reach throw null, which throws
     * NullPointerException instead of returning "null".
     */
    public static String describeRecorderState(int i) {
        if (i == 1) {
            return "IDLE";
        }
        if (i == 2) {
            return "RECORDING";
        }
        if (i == 3) {
            return "PAUSE";
        }
        if (i == 4) {
            return "STOP";
        }
        if (i == 5) {
            return "FINISH";
        }
        throw null;
    }

    /**
     * Codes 1 to 10 map to token names, with code 9 giving the upper-case name "NULL"; other codes
     * return the lower-case text "null".
     */
    public static String describeJsonToken(int i) {
        if (i == 1) {
            return "BEGIN_ARRAY";
        }
        if (i == 2) {
            return "END_ARRAY";
        }
        if (i == 3) {
            return "BEGIN_OBJECT";
        }
        if (i == 4) {
            return "END_OBJECT";
        }
        if (i == 5) {
            return "NAME";
        }
        if (i == 6) {
            return "STRING";
        }
        if (i == 7) {
            return "NUMBER";
        }
        if (i == 8) {
            return "BOOLEAN";
        }
        if (i == 9) {
            return "NULL";
        }
        if (i == 10) {
            return "END_DOCUMENT";
        }
        return "null";
    }

    /**
     * Codes 1 to 8 map to camera state names; other codes return "null".
     */
    public static String describeCameraState(int i) {
        if (i == 1) {
            return "UNINITIALIZED";
        }
        if (i == 2) {
            return "INITIALIZED";
        }
        if (i == 3) {
            return "GET_SURFACE";
        }
        if (i == 4) {
            return "OPENING";
        }
        if (i == 5) {
            return "OPENED";
        }
        if (i == 6) {
            return "CLOSED";
        }
        if (i == 7) {
            return "RELEASING";
        }
        if (i == 8) {
            return "RELEASED";
        }
        return "null";
    }

    /**
     * Codes 1 to 5 map to names; other codes return "null".
     */
    public static String describeInitState(int i) {
        if (i == 1) {
            return "NOT_INITIALIZED";
        }
        if (i == 2) {
            return "INITIALIZING";
        }
        if (i == 3) {
            return "PENDING_RELEASE";
        }
        if (i == 4) {
            return "READY";
        }
        if (i == 5) {
            return "RELEASED";
        }
        return "null";
    }
}
