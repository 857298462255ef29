package video;

import java.util.concurrent.atomic.AtomicBoolean;

import callback.FutureAdapter;
import camerabase.SessionSettings;

/**
 * Completes the stream-update future at the first capture that carries its tag, then takes itself
 * off the capture settings. done is shared with the cancellation task, so only one of them acts.
 */
public final class StreamUpdateCallback implements SessionSettings.CaptureCallback {
    public static final String TAG_KEY = "androidx.camera.video.VideoCapture.streamUpdate";

    public final AtomicBoolean done;
    public final FutureAdapter.Completer completer;
    public final SessionSettings.Builder builder;

    public StreamUpdateCallback(AtomicBoolean done, FutureAdapter.Completer completer, SessionSettings.Builder builder) {
        this.done = done;
        this.completer = completer;
        this.builder = builder;
    }

    @Override
    public void onCaptureCompleted(SessionSettings.TagBundle tagBundle) {
        Object tag = tagBundle.tags.get(TAG_KEY);
        if (tag != null && tag.equals(completer.hashCode()) && completer.set(null) && !done.getAndSet(true)) {
            builder.captureSettings.removeCaptureCallback(this);
        }
    }
}
