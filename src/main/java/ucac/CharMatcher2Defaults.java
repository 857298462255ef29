/*
 * Holds DEFAULT_FLAG, a constant assigned 0 in a static initializer.
 */
package ucac;

public final class CharMatcher2Defaults {
    public static final int DEFAULT_FLAG;

    static {
        DEFAULT_FLAG = 0;
    }
}
