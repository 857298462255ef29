package app.ai.auth;

/**
 * The token service answered, but without an access token (AiRequestException, thrown by
 * Result.execute(), is one). Its message holds the reply.
 */
public class DemoException extends Exception {

    public DemoException(String message) {
        super(message);
    }
}
