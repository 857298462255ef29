/*
 * Holds a maximum-depth constant, set to zero in a static initializer.
 */
package text;

public final class Limits {
     public static final int MAX_DEPTH;

     static {
          MAX_DEPTH = 0;
          int depth = Defaults.DEFAULT_DEPTH;
     }
}
