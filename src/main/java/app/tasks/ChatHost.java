package app.tasks;

/**
 * Settings types of the camera session set-up.
 */
public final class ChatHost {

    private ChatHost() {
    }

    /** The camera mode and the largest bit depth the session's streams need. */
    public abstract static class FeatureSettingsBase {
        public abstract int getCameraMode();

        public abstract int getRequiredMaxBitDepth();
    }
}
