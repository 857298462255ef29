package video;

import androidx.media3.common.VideoSize;

/**
 * Hears about changes of the decoded video size.
 */
public interface VideoListener {

    void update(VideoSize videoSize);

    /** Passes events on to one listener. */
    final class EventDispatcher {
        public final VideoListener listener;

        public EventDispatcher(VideoListener listener) {
            this.listener = listener;
        }
    }
}
