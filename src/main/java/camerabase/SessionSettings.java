package camerabase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Settings of a capture session, built with Builder: the capture settings carry tags and the
 * callbacks told about each capture.
 */
public final class SessionSettings {

    /** Tags attached to captures, by key. */
    public static final class TagBundle {
        public final Map<String, Object> tags = new HashMap<>();
    }

    /** A callback told when a capture completes. */
    public interface CaptureCallback {
        void onCaptureCompleted(TagBundle tagBundle);
    }

    /** What every capture of the session is taken with. */
    public static final class CaptureSettings {
        public final TagBundle tagBundle = new TagBundle();
        public final List<CaptureCallback> captureCallbacks = new ArrayList<>();

        public void addCaptureCallback(CaptureCallback callback) {
            if (!captureCallbacks.contains(callback)) {
                captureCallbacks.add(callback);
            }
        }

        public void removeCaptureCallback(CaptureCallback callback) {
            captureCallbacks.remove(callback);
        }
    }

    public static final class Builder {
        public final CaptureSettings captureSettings = new CaptureSettings();
    }

    private SessionSettings() {
    }
}
