package timeutil;

/**
 * The same play-time and date texts as {@link timeformat.TimeFormatter}, under the name the VIP
 * and mix-video screens use.
 */
public class TimeFormatter extends timeformat.TimeFormatter {
}
