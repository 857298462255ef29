package android.support.v4.media;

import android.app.Application;

import com.tormetra.baselib.utils.FileUtils;

import java.util.HashMap;

/**
 * Static helpers that many screens share. EnumNameHelper holds the same helpers under readable
 * names (newSingleEntryMap, appendPackageInfo, buildLongString, appendAndGet, describeInitState,
 * describeRecorderState).
 */
public final class u1438_2 {

    public static HashMap ᘭ(String key, String value) {
        HashMap map = new HashMap();
        map.put(key, value);
        return map;
    }

    /**
     * Appends the app's files folder named dirName, then suffix.
     */
    public static void Ḭ(Application application, String dirName, StringBuilder builder, String suffix) {
        builder.append(FileUtils.getAppFilesDir(application, dirName));
        builder.append(suffix);
    }

    public static StringBuilder 㺧(String prefix, long value, String suffix) {
        return new StringBuilder().append(prefix).append(value).append(suffix);
    }

    /**
     * Mutates the caller's builder and returns its whole content, not just the two appended parts.
     */
    public static String ๆ(StringBuilder builder, String first, String second) {
        builder.append(first);
        builder.append(second);
        return builder.toString();
    }

    /**
     * Names of the encoder session states 1..5. Other codes return the text "null".
     */
    public static String 㶭(int state) {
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
    public static String ᅽ(int state) {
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
}
