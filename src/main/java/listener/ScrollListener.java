package listener;

/**
 * Told when the user scrolls the content a scroll hint points at.
 */
public interface ScrollListener {
    void onScroll();
}
