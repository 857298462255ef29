package app.player;

/**
 * One event of the player, as handed to its listeners.
 */
public final class PlayerEvent {
}
