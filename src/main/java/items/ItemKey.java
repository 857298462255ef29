package items;

/**
 * An input buffer handed out by an encoder; cancelling gives it back unused.
 */
public interface ItemKey {
    boolean cancel();
}
