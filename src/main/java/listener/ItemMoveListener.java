package listener;

/**
 * Told by the drag helper that the item at fromPosition is being dragged to toPosition. Returns
 * whether the move was taken.
 */
public interface ItemMoveListener {
    boolean onItemMove(int fromPosition, int toPosition);
}
