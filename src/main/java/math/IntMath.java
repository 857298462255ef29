package math;

/**
 * Int arithmetic the helpers share.
 */
public final class IntMath {

    private IntMath() {
    }

    /**
     * The sum of a length and a width; wraps on int overflow.
     */
    public static int combine(int length, int width) {
        return length + width;
    }
}
