package enums;

/**
 * Ordinals of enums kept as plain ints numbered from 1 (see IntArrays).
 */
public final class EnumUtil {

    private EnumUtil() {
    }

    /** The 0-based ordinal of an int enum value numbered from 1: 1 gives 0, 3 gives 2. */
    public static int ordinal(int value) {
        return IntArrays.stateOf(value);
    }
}
