/*
 * Load events of a media source go to listeners, each tagged with the window index and period id.
 * EventDispatcher sends one event to every registered listener by posting a task on that
 * listener's own handler. It keeps the list it is given rather than a copy, so listeners added to
 * or removed from that list through BaseMediaSource reach later dispatches. Each dispatch method
 * returns as soon as its tasks are posted, and the listeners run later on their handlers' threads.
 */
package app.media;

import android.os.Handler;

import java.io.IOException;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hears the loads of a media source, each with the window index and period it belongs to.
 */
public interface AiResultCode {

    void onLoadStarted(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId, ImagePhotoListener loadEventInfo, BgmListSubscriber mediaLoadData);

    void onLoadCompleted(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId, ImagePhotoListener loadEventInfo, BgmListSubscriber mediaLoadData);

    void onLoadCanceled(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId, ImagePhotoListener loadEventInfo, BgmListSubscriber mediaLoadData);

    void onLoadError(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId, ImagePhotoListener loadEventInfo, BgmListSubscriber mediaLoadData, IOException error, boolean wasCanceled);

    void onUpstreamDiscontinuity(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId, BgmListSubscriber mediaLoadData);

    /**
     * Sends load events to a list of listeners, each on its own handler, for one window index and
     * period. Dispatchers made from the same list share its listeners.
     */
    final class EventDispatcher {
        /** A listener and the handler its events are posted to. */
        public static final class ListenerAndHandler {
            public final Handler handler;
            public final AiResultCode listener;

            public ListenerAndHandler(Handler handler, AiResultCode listener) {
                this.handler = handler;
                this.listener = listener;
            }
        }

        /**
         * This is the list passed to the constructor, not a copy, and it is read on every
         * dispatch, so a listener added after construction hears the next event.
         */
        public final CopyOnWriteArrayList<ListenerAndHandler> listeners;
        public final int windowIndex;
        /**
         * May be null, as in the dispatcher BaseMediaSource builds with window 0; it is passed to
         * listeners as is.
         */
        public final MediaSource.MediaPeriodId mediaPeriodId;

        public EventDispatcher(CopyOnWriteArrayList<ListenerAndHandler> listeners, int windowIndex, MediaSource.MediaPeriodId mediaPeriodId) {
            this.listeners = listeners;
            this.windowIndex = windowIndex;
            this.mediaPeriodId = mediaPeriodId;
        }

        /** Each listener hears it through PendingTask 0, which reads this dispatcher's window and period. */
        public void loadStarted(ImagePhotoListener loadEventInfo, BgmListSubscriber mediaLoadData) {
            // A CopyOnWriteArrayList is iterated over a snapshot, so a listener removed while this
            // loop runs still gets this event. With no listeners, the event is dropped.
            for (ListenerAndHandler item : listeners) {
                item.handler.post(new PendingTask(this, item.listener, loadEventInfo, mediaLoadData, 0));
            }
        }

        public void loadCompleted(ImagePhotoListener loadEventInfo, BgmListSubscriber mediaLoadData) {
            for (ListenerAndHandler item : listeners) {
                // The lambda captures item and the arguments now but calls the listener later on
                // the handler's thread, so the listener sees the load info and data objects as
                // they are when the task runs.
                item.handler.post(() -> item.listener.onLoadCompleted(windowIndex, mediaPeriodId, loadEventInfo, mediaLoadData));
            }
        }

        public void loadCanceled(ImagePhotoListener loadEventInfo, BgmListSubscriber mediaLoadData) {
            for (ListenerAndHandler item : listeners) {
                item.handler.post(() -> item.listener.onLoadCanceled(windowIndex, mediaPeriodId, loadEventInfo, mediaLoadData));
            }
        }

        public void loadError(ImagePhotoListener loadEventInfo, BgmListSubscriber mediaLoadData, IOException error, boolean wasCanceled) {
            for (ListenerAndHandler item : listeners) {
                // The same error and wasCanceled flag are handed to every listener.
                item.handler.post(() -> item.listener.onLoadError(windowIndex, mediaPeriodId, loadEventInfo, mediaLoadData, error, wasCanceled));
            }
        }

        public void upstreamDiscontinuity(BgmListSubscriber mediaLoadData) {
            for (ListenerAndHandler item : listeners) {
                item.handler.post(() -> item.listener.onUpstreamDiscontinuity(windowIndex, mediaPeriodId, mediaLoadData));
            }
        }
    }
}
