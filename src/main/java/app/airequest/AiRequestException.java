package app.airequest;

import app.ai.auth.DemoException;

/**
 * The AI service answered, but not with what was asked for (for example a token reply without
 * access_token). Its message holds the reply.
 */
public class AiRequestException extends DemoException {

    public AiRequestException(String message) {
        super(message);
    }
}
