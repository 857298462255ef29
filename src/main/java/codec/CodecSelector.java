package codec;

/**
 * Picks codecs for a format by scoring them.
 */
public final class CodecSelector {

    private CodecSelector() {
    }

    /** Scores one codec; higher scores are preferred. */
    public interface ScoreProvider {
        int getScore(Object codecInfo);
    }

    /** Thrown when the codec list can't be queried. */
    public static class QueryException extends Exception {
        public QueryException(Throwable cause) {
            super("Failed to query underlying media codecs", cause);
        }
    }
}
