package audio;

/**
 * The audio source could not be opened or read, e.g. the microphone is taken or not permitted.
 */
public class AudioSourceAccessException extends Exception {
    public AudioSourceAccessException(String message) {
        super(message);
    }

    public AudioSourceAccessException(String message, Throwable cause) {
        super(message, cause);
    }
}
