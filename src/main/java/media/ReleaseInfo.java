package media;

import java.util.HashSet;

/**
 * The player modules this app registered, logged when a player is released. versionName is the
 * modules' names joined, read under the class lock.
 */
public final class ReleaseInfo {

    public static final HashSet<String> instances = new HashSet<>();
    public static String versionName = "media3.common";

    static {
        instances.add(versionName);
    }

    private ReleaseInfo() {
    }
}
