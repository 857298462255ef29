package app.items;

/**
 * A claimed encoder input buffer; cancelling gives it back unused.
 */
public interface ItemHandle {

    boolean cancel();
}
