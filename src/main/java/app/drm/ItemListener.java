package app.drm;

import android.os.Handler;

import java.util.concurrent.CopyOnWriteArrayList;

import app.media.MediaSource;

/**
 * Hears the DRM sessions of a media source: keys loaded, removed or restored, sessions released,
 * their state changes and session manager errors, each with its window index and period.
 */
public interface ItemListener {

    /** Sessions were restored as a whole, with no window or period to name. */
    void onDrmSessionsRestored();

    void onDrmKeysLoaded(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId);

    void onDrmKeysRemoved(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId);

    void onDrmKeysRestored(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId);

    void onDrmSessionReleased(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId);

    void onDrmSessionManagerError(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId, Exception error);

    void onDrmSessionStateChanged(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId, int state);

    /**
     * Sends DRM events to a list of listeners, each on its own handler, for one window index and
     * period. Dispatchers made from the same list share its listeners.
     */
    final class DrmEventDispatcher {
        /** A listener and the handler its events are posted to. */
        public static final class ListenerAndHandler {
            public final Handler handler;
            public final ItemListener listener;

            public ListenerAndHandler(Handler handler, ItemListener listener) {
                this.handler = handler;
                this.listener = listener;
            }
        }

        public final CopyOnWriteArrayList<ListenerAndHandler> listeners;
        public final int windowIndex;
        public final MediaSource.MediaPeriodId mediaPeriodId;

        public DrmEventDispatcher(CopyOnWriteArrayList<ListenerAndHandler> listeners, int windowIndex, MediaSource.MediaPeriodId mediaPeriodId) {
            this.listeners = listeners;
            this.windowIndex = windowIndex;
            this.mediaPeriodId = mediaPeriodId;
        }

        public void drmKeysLoaded() {
            for (ListenerAndHandler item : listeners) {
                item.handler.post(() -> item.listener.onDrmKeysLoaded(windowIndex, mediaPeriodId));
            }
        }

        public void drmKeysRemoved() {
            for (ListenerAndHandler item : listeners) {
                item.handler.post(() -> item.listener.onDrmKeysRemoved(windowIndex, mediaPeriodId));
            }
        }

        public void drmKeysRestored() {
            for (ListenerAndHandler item : listeners) {
                item.handler.post(() -> item.listener.onDrmKeysRestored(windowIndex, mediaPeriodId));
            }
        }

        public void drmSessionReleased() {
            for (ListenerAndHandler item : listeners) {
                item.handler.post(() -> item.listener.onDrmSessionReleased(windowIndex, mediaPeriodId));
            }
        }

        public void drmSessionManagerError(Exception error) {
            for (ListenerAndHandler item : listeners) {
                item.handler.post(() -> item.listener.onDrmSessionManagerError(windowIndex, mediaPeriodId, error));
            }
        }

        public void drmSessionStateChanged(int state) {
            for (ListenerAndHandler item : listeners) {
                item.handler.post(() -> item.listener.onDrmSessionStateChanged(windowIndex, mediaPeriodId, state));
            }
        }
    }
}
