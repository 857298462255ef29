package formatter;

/**
 * The play-time texts of {@link timeformat.TimeFormatter}, where formatTime takes a length in
 * seconds (the material upload popups count in seconds).
 */
public class TimeFormatter extends timeformat.TimeFormatter {

    /** A length in seconds as "mm:ss", e.g. 75 gives "01:15". */
    public static String formatTime(int seconds) {
        return formatSeconds(seconds);
    }
}
