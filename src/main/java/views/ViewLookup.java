package views;

/**
 * The child-view lookups of ViewFinder under the name these bindings use.
 */
public final class ViewLookup extends ViewFinder {
}
