package app.player;

/**
 * An error raised while the player handles a message.
 */
public class PlayerError extends Exception {
    public PlayerError(String message, Throwable cause) {
        super(message, cause);
    }
}
