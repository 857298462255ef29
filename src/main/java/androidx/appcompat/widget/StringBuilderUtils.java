package androidx.appcompat.widget;

/**
 * Static helpers the app shares: two string-builder steps (the app-wide toast is AppInit.showToast).
 */
public final class StringBuilderUtils {

    /**
     * Example: a builder holding "dir/video_", 12, "_" and ".mp4" give "dir/video_12_.mp4".
     */
    public static String appendAndBuild(StringBuilder builder, Object value, String first, String second) {
        builder.append(value);
        builder.append(first);
        builder.append(second);
        return builder.toString();
    }

    /**
     * Appends the four texts in order; the caller goes on with the same builder.
     */
    public static void appendAll(StringBuilder builder, String first, String second, String third, String fourth) {
        builder.append(first);
        builder.append(second);
        builder.append(third);
        builder.append(fourth);
    }
}
