package views;

/**
 * The child-view lookups of ViewFinder under the names these bindings use: ViewBinders itself and
 * ViewBinders.ViewFinder.
 */
public final class ViewBinders extends views.ViewFinder {

    public static class ViewFinder extends views.ViewFinder {
    }
}
