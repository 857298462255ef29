package errors;

/**
 * Thrown when a camera provider cannot be made because the camera service is unavailable.
 */
public final class ProviderCreateException extends Exception {
    public ProviderCreateException(Throwable cause) {
        super(cause);
    }
}
