package errors;

/**
 * Thrown when an upload client argument is empty or invalid, such as an empty name or an endpoint
 * that cannot be found for a region.
 */
public class InvalidArgumentException extends RuntimeException {

    public InvalidArgumentException(String message, Throwable cause) {
        super(message, cause);
    }
}
