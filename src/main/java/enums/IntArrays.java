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
}
