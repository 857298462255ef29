package app.feed;

import app.media.ui.CaptureStateMonitor;
import app.player.PlayerEvent;

/**
 * Keeps the latest player event and capture state its tasks hand over.
 */
public final class FeedController {

    /** A task of this controller, reaching it as feed and as controller. */
    public final class StateUpdateTask {
        public final FeedController feed = FeedController.this;
        public final FeedController controller = FeedController.this;
    }

    public PlayerEvent lastEvent;
    public CaptureStateMonitor state;

    public void onPlayerEvent(PlayerEvent event) {
        lastEvent = event;
    }

    public void applyState(CaptureStateMonitor monitor) {
        state = monitor;
    }
}
