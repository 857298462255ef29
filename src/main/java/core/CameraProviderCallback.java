package core;

/**
 * A callback registered with a camera provider; the provider notifies it of changes.
 */
public interface CameraProviderCallback {

    /** The provider that notifies registered callbacks. */
    interface Provider {
        void notifyCallback(CameraProviderCallback callback);
    }

    Provider getProvider();
}
