package androidx.appcompat.widget;

/**
 * Static helpers the app shares: the app-wide toast and two string-builder steps.
 */
public final class u4273_2 {

    /**
     * Shows message as a toast on the application context; duration is Toast.LENGTH_SHORT (0) or
     * Toast.LENGTH_LONG (1). AppInit.showToast is the same toast under its readable name.
     */
    public static void 䋎(String message, int duration) {
        AppInit.showToast(message, duration);
    }

    /**
     * Example: a builder holding "dir/video_", 12, "_" and ".mp4" give "dir/video_12_.mp4".
     */
    public static String Ῥ(StringBuilder builder, Object value, String first, String second) {
        builder.append(value);
        builder.append(first);
        builder.append(second);
        return builder.toString();
    }

    /**
     * Appends the four texts in order; the caller goes on with the same builder.
     */
    public static void 䁒(StringBuilder builder, String first, String second, String third, String fourth) {
        builder.append(first);
        builder.append(second);
        builder.append(third);
        builder.append(fourth);
    }
}
