package encode;

import app.results.PlaybackController;

/**
 * Holds the session a capture configuration runs in.
 */
public final class ConfigHolder {

    public final PlaybackController.PlaybackSession session;

    public ConfigHolder(PlaybackController.PlaybackSession session) {
        this.session = session;
    }

    public PlaybackController.PlaybackSession getSession() {
        return session;
    }
}
