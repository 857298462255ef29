package listeners;

/**
 * Listener of the inspiration video rows: InspirationFragment hands itself through
 * InspirationGroupAdapter to each inner VideoListAdapter.
 */
public interface VideoAdapterListener {
}
