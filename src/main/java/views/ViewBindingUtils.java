package views;

/**
 * The child-view lookups of ViewFinder under the name the mosaic screens use.
 */
public final class ViewBindingUtils extends ViewFinder {
}
