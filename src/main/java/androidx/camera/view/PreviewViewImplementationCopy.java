package androidx.camera.view;

/**
 * The app's copy of camera-view's PreviewViewImplementation (package-private in camera-view):
 * only its listener type is used here.
 */
public final class PreviewViewImplementationCopy {

    private PreviewViewImplementationCopy() {
    }

    /**
     * Told when the surface given to a request is no longer in use by the camera.
     */
    public interface OnSurfaceNotInUseListener {
        void onSurfaceNotInUse();
    }
}
