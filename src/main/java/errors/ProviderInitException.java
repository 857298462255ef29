package errors;

/**
 * Thrown when camera start-up fails; the cause says why.
 */
public final class ProviderInitException extends Exception {
    public ProviderInitException(Throwable cause) {
        super(cause);
    }
}
