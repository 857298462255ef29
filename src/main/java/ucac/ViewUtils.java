package ucac;

public final class ViewUtils {

    private ViewUtils() {
    }

    /**
     * True when every bit of flag is set in flags.
     */
    public static boolean matches(int flags, int flag) {
        return (flags & flag) == flag;
    }
}
