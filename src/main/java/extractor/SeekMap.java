package extractor;

/**
 * Where a stream can be sought to, and how long it is.
 */
public interface SeekMap {

    boolean isSeekable();

    long getDurationUs();

    /** A stream that can only be read from the start. */
    final class Unseekable implements SeekMap {
        public final long durationUs;

        public Unseekable(long durationUs) {
            this.durationUs = durationUs;
        }

        @Override
        public boolean isSeekable() {
            return false;
        }

        @Override
        public long getDurationUs() {
            return durationUs;
        }
    }
}
