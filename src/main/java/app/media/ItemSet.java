package app.media;

/**
 * The input side of an encoder: the source writing into it can tell it that no more input comes.
 */
public final class ItemSet implements items.ItemRequest {

    /** Kinds of encoder input. */
    public static final class Kind {
        public static final int KIND_MEDIA = 1;

        private Kind() {
        }
    }

    /** Set once the source has stopped sending input. */
    public boolean sourceStopped;

    public void signalSourceStopped() {
        sourceStopped = true;
    }
}
