package enums;

/**
 * Values of enums kept as plain ints, numbered from 1.
 */
public final class IntArrays {

    private IntArrays() {
    }

    /**
     * All values of an int enum with count constants. For example, 3 gives {1, 2, 3}.
     */
    public static int[] values(int count) {
        int[] values = new int[count];
        for (int i = 0; i < count; i++) {
            values[i] = i + 1;
        }
        return values;
    }

    /**
     * The 0-based ordinal of an int enum value numbered from 1. For example, 1 gives 0 and 3
     * gives 2.
     */
    public static int stateOf(int value) {
        if (value == 0) {
            throw null;
        }
        return value - 1;
    }

    /** Same as stateOf, under the name some callers use. */
    public static int getState(int value) {
        return stateOf(value);
    }
}
