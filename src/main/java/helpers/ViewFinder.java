package helpers;

import java.io.File;
import java.util.Locale;

/**
 * ViewFinder with the two helpers the sound-recording screen also needs.
 */
public final class ViewFinder extends views.ViewFinder {

    /**
     * Player position or length in milliseconds as minutes and seconds, for example 65000 gives
     * "01:05".
     */
    public static String formatDuration(int millis) {
        int seconds = millis / 1000;
        return String.format(Locale.CHINA, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * True when the directory exists afterwards, whether it was there already or was made now
     * with its missing parents.
     */
    public static boolean createDir(String path) {
        File dir = new File(path);
        return dir.isDirectory() || dir.mkdirs();
    }
}
