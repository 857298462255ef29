package media;

/**
 * A source of media events.
 */
public final class MediaSource {

    private MediaSource() {
    }

    /** Runs one queued event for one player listener. */
    public interface MediaListener {
        void invoke(Object listener);
    }
}
