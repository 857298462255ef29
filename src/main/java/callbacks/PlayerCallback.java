package callbacks;

/**
 * Marks the game-play make screen as the receiver of {@link events.AppEventBus} events. The
 * events are carried out on the screen itself, so the interface has no members.
 */
public interface PlayerCallback {
}
