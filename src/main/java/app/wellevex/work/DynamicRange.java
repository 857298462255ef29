package app.wellevex.work;

/**
 * The dynamic range of a stream; DEFAULT is the standard dynamic range a stream gets when none is
 * asked for.
 */
public final class DynamicRange {

    public static final DynamicRange DEFAULT = new DynamicRange();
}
