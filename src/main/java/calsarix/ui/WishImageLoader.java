package calsarix.ui;

/**
 * Loads the pictures of the wish screens into their views.
 */
public final class WishImageLoader {
}
