package audio;

/**
 * Errors raised while recording.
 */
public final class RecordingErrors {

    private RecordingErrors() {
    }

    /** A checked failure of the recording codec, such as a start that does not succeed. */
    public static class RecordingException extends Exception {
    }
}
