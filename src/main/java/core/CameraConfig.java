package core;

/**
 * Camera settings as a use case holds them.
 */
public final class CameraConfig {

    private CameraConfig() {
    }

    /**
     * The camera state a use case keeps under ViewModelOwner.CAMERA_STATE.
     */
    public interface Params {
    }
}
