package util;

/**
 * Frees what a holder keeps.
 */
public final class Releaser {

    /** Something that holds resources until it is released. */
    public interface Releasable {
        void release();
    }

    private Releaser() {
    }

    /** Releases target; a null target is skipped. */
    public static void release(Releasable target) {
        if (target != null) {
            target.release();
        }
    }
}
