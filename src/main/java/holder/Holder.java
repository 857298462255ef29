package holder;

/**
 * Lazy-holder singleton: instance is made once, when Holder is first read (CalnoVikMakeActivity
 * reads it before building its offline template list).
 */
public final class Holder {
    public static final Instance instance = new Instance();

    private Holder() {
    }

    /** The single instance Holder keeps. */
    public static final class Instance {
    }
}
