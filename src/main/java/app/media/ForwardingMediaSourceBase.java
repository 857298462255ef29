/*
 * Groups several child media sources under one composite source keyed by child id.
 * prepareChildSource registers a child with its own caller and ChildEventListener, prepares it and
 * records it in entries. enableInternal, disableInternal and releaseInternal then walk entries to
 * enable, disable or release every child. Each child's load and DRM events pass through its
 * ChildEventListener, which maps the period id through getMediaPeriodIdForChild and re-dispatches
 * the event to this source's own listener lists. eventHandler must be set before any child is
 * prepared, and an id can be prepared again only after releaseInternal clears the map.
 */
package app.media;

import android.os.Handler;

import androidx.media3.common.Timeline;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;

import app.drm.ItemListener;
import app.transfer.TransferListener;
import androidx.media3.common.util.Assertions;
import util.CameraConstants;

public abstract class ForwardingMediaSourceBase<T> extends BaseMediaSource {
    /**
     * Handler on which each child's media and DRM listeners are registered; prepareChildSource
     * fails with a NullPointerException while it is null.
     */
    public Handler eventHandler;
    /**
     * Passed unchanged to each child's prepareSource as its second argument.
     */
    public TransferListener mediaSource;
    /**
     * One entry per prepared child, keyed by child id; a key being present is what rejects a
     * second prepareChildSource with the same id.
     */
    public final HashMap<T, ChildSourceEntry<T>> entries = new HashMap<>();

    @Override // app.media.BaseMediaSource
    public void releaseInternal() {
        // Each child is released through the same caller it was prepared with, and its listener is
        // detached from both the media and the DRM event lists.
        Iterator<ChildSourceEntry<T>> it = this.entries.values().iterator();
        while (it.hasNext()) {
            ChildSourceEntry<T> next = it.next();
            next.mediaSource.releaseSource(next.caller);
            next.mediaSource.removeEventListener(next.listener);
            next.mediaSource.removeDrmEventListener(next.listener);
        }
        // Emptying the map lets the same ids be prepared again after release.
        this.entries.clear();
    }

    public final void prepareChildSource(T childId, MediaSource mediaSource) {
        // Rejects a duplicate id with IllegalArgumentException before anything is created or
        // registered.
        Assertions.checkArgument(!this.entries.containsKey(childId));
        AddOrderPresenter addOrderPresenter = new AddOrderPresenter(this, childId);
        ChildEventListener childEventListener = new ChildEventListener(childId);
        this.entries.put(childId, new ChildSourceEntry<>(mediaSource, addOrderPresenter, childEventListener));
        Handler handler = this.eventHandler;
        // Calling getClass() on a null handler throws NullPointerException, so a missing
        // eventHandler stops the method before any listener is attached.
        handler.getClass();
        mediaSource.addEventListener(handler, childEventListener);
        Handler drmHandler = this.eventHandler;
        drmHandler.getClass();
        mediaSource.addDrmEventListener(drmHandler, childEventListener);
        // Listeners are attached before prepareSource so they are already in place when the child
        // starts preparing.
        mediaSource.prepareSource(addOrderPresenter, this.mediaSource);
        // When this source has no enabled child ids, the new child is disabled right after
        // preparing, so it matches the composite's state.
        if (this.enabledChildIds.isEmpty()) {
            mediaSource.disable(addOrderPresenter);
        }
    }

    @Override // app.media.BaseMediaSource
    public final void enableInternal() {
        // Uses each child's stored caller; HashMap iteration order, not preparation order, decides
        // the sequence.
        for (ChildSourceEntry<T> childSourceEntry : this.entries.values()) {
            childSourceEntry.mediaSource.enable(childSourceEntry.caller);
        }
    }

    @Override // app.media.BaseMediaSource
    public final void disableInternal() {
        for (ChildSourceEntry<T> childSourceEntry : this.entries.values()) {
            childSourceEntry.mediaSource.disable(childSourceEntry.caller);
        }
    }

    @Override // app.media.MediaSource
    public void maybeThrowSourceInfoRefreshError() {
        // Asks each child in turn; an exception from one child propagates and leaves the remaining
        // children unchecked.
        Iterator<ChildSourceEntry<T>> it = this.entries.values().iterator();
        while (it.hasNext()) {
            it.next().mediaSource.maybeThrowSourceInfoRefreshError();
        }
    }

    /**
     * Subclasses receive here the id, the source and the new timeline of a child whose timeline
     * was refreshed.
     */
    public abstract void onChildSourceInfoRefreshed(T childId, MediaSource mediaSource, Timeline timeline);

    /**
     * Holds what later calls need for one child: the source, the caller it was prepared, enabled,
     * disabled and released with, and the listener to detach.
     */
    public static final class ChildSourceEntry<T> {
        public final MediaSource mediaSource;
        public final MediaSource.MediaSourceCaller caller;
        public final ForwardingMediaSourceBase<T>.ChildEventListener listener;

        public ChildSourceEntry(MediaSource mediaSource, AddOrderPresenter addOrderPresenter, ForwardingMediaSourceBase<T>.ChildEventListener listener) {
            this.mediaSource = mediaSource;
            this.caller = addOrderPresenter;
            this.listener = listener;
        }
    }

    /**
     * Default keeps the period id as is; a subclass may translate it into this source's terms or
     * return null, which drops the child's event.
     */
    public MediaSource.MediaPeriodId getMediaPeriodIdForChild(T childId, MediaSource.MediaPeriodId mediaPeriodId) {
        return mediaPeriodId;
    }

    /**
     * Receives one child's media and DRM events and forwards each through dispatchers that share
     * this source's listener lists.
     */
    public final class ChildEventListener implements AiResultCode, ItemListener {
        public AiResultCode.EventDispatcher mediaEventDispatcher;
        public ItemListener.DrmEventDispatcher drmEventDispatcher;
        public final T childId;

        public ChildEventListener(T childId) {
            // Starts at window 0 with no period id; the first event carrying other values makes
            // maybeUpdateEventDispatchers replace both dispatchers.
            this.mediaEventDispatcher = new AiResultCode.EventDispatcher(ForwardingMediaSourceBase.this.mediaSourceEventDispatcher.listeners, 0, null);
            this.drmEventDispatcher = new ItemListener.DrmEventDispatcher(ForwardingMediaSourceBase.this.drmEventDispatcher.listeners, 0, null);
            this.childId = childId;
        }

        @Override // app.media.AiResultCode
        public final void onLoadStarted(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId, ImagePhotoListener imagePhotoListener, BgmListSubscriber bgmListSubscriber) {
            // Forwarded when the event has no period id or its period id maps to a non-null id.
            if (maybeUpdateEventDispatchers(windowIndex, mediaPeriodId)) {
                this.mediaEventDispatcher.loadStarted(imagePhotoListener, adjustMediaLoadData(bgmListSubscriber));
            }
        }

        @Override // app.media.AiResultCode
        public final void onLoadCompleted(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId, ImagePhotoListener imagePhotoListener, BgmListSubscriber bgmListSubscriber) {
            if (maybeUpdateEventDispatchers(windowIndex, mediaPeriodId)) {
                this.mediaEventDispatcher.loadCompleted(imagePhotoListener, adjustMediaLoadData(bgmListSubscriber));
            }
        }

        @Override // app.media.AiResultCode
        public final void onLoadCanceled(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId, ImagePhotoListener imagePhotoListener, BgmListSubscriber bgmListSubscriber) {
            if (maybeUpdateEventDispatchers(windowIndex, mediaPeriodId)) {
                this.mediaEventDispatcher.loadCanceled(imagePhotoListener, adjustMediaLoadData(bgmListSubscriber));
            }
        }

        @Override // app.media.AiResultCode
        public final void onLoadError(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId, ImagePhotoListener imagePhotoListener, BgmListSubscriber bgmListSubscriber, IOException error, boolean wasCanceled) {
            if (maybeUpdateEventDispatchers(windowIndex, mediaPeriodId)) {
                // The error and the canceled flag go on unchanged alongside the adjusted load
                // data.
                this.mediaEventDispatcher.loadError(imagePhotoListener, adjustMediaLoadData(bgmListSubscriber), error, wasCanceled);
            }
        }

        @Override // app.media.AiResultCode
        public final void onUpstreamDiscontinuity(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId, BgmListSubscriber bgmListSubscriber) {
            if (maybeUpdateEventDispatchers(windowIndex, mediaPeriodId)) {
                this.mediaEventDispatcher.upstreamDiscontinuity(adjustMediaLoadData(bgmListSubscriber));
            }
        }

        @Override // app.drm.ItemListener
        public final void onDrmSessionsRestored() {
        }

        /**
         * Returns false, dropping the event, only when a non-null period id maps to null; events
         * without a period id pass with a null id. A dispatcher is rebuilt only when its window
         * index or period id differs from the event's: two events in a row for window 3 and the
         * same period build one dispatcher, and a later event for window 4 replaces it.
         */
        public final boolean maybeUpdateEventDispatchers(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId) {
            MediaSource.MediaPeriodId mediaPeriodIdForChild;
            if (mediaPeriodId != null) {
                mediaPeriodIdForChild = ForwardingMediaSourceBase.this.getMediaPeriodIdForChild(this.childId, mediaPeriodId);
                if (mediaPeriodIdForChild == null) {
                    return false;
                }
            } else {
                mediaPeriodIdForChild = null;
            }
            ForwardingMediaSourceBase.this.getClass();
            AiResultCode.EventDispatcher eventDispatcher = this.mediaEventDispatcher;
            // Checked apart from the DRM dispatcher, since the two can hold different window and
            // period pairs when only one kind of event has arrived.
            if (eventDispatcher.windowIndex != windowIndex || !CameraConstants.areEqual(eventDispatcher.mediaPeriodId, mediaPeriodIdForChild)) {
                this.mediaEventDispatcher = new AiResultCode.EventDispatcher(ForwardingMediaSourceBase.this.mediaSourceEventDispatcher.listeners, windowIndex, mediaPeriodIdForChild);
            }
            ItemListener.DrmEventDispatcher drmEventDispatcher = this.drmEventDispatcher;
            if (drmEventDispatcher.windowIndex != windowIndex || !CameraConstants.areEqual(drmEventDispatcher.mediaPeriodId, mediaPeriodIdForChild)) {
                this.drmEventDispatcher = new ItemListener.DrmEventDispatcher(ForwardingMediaSourceBase.this.drmEventDispatcher.listeners, windowIndex, mediaPeriodIdForChild);
            }
            return true;
        }

        /**
         * Returns the input object when its start and end times are unchanged, otherwise a copy
         * with the new times and every other field kept.
         */
        public final BgmListSubscriber adjustMediaLoadData(BgmListSubscriber bgmListSubscriber) {
            ForwardingMediaSourceBase startSource = ForwardingMediaSourceBase.this;
            long mediaStartTimeMs = bgmListSubscriber.mediaStartTimeMs;
            startSource.getClass();
            ForwardingMediaSourceBase endSource = ForwardingMediaSourceBase.this;
            long mediaEndTimeMs = bgmListSubscriber.mediaEndTimeMs;
            endSource.getClass();
            return (mediaStartTimeMs == bgmListSubscriber.mediaStartTimeMs && mediaEndTimeMs == bgmListSubscriber.mediaEndTimeMs) ? bgmListSubscriber : new BgmListSubscriber(bgmListSubscriber.dataType, bgmListSubscriber.trackType, bgmListSubscriber.trackFormat, bgmListSubscriber.trackSelectionReason, bgmListSubscriber.trackSelectionData, mediaStartTimeMs, mediaEndTimeMs);
        }

        @Override // app.drm.ItemListener
        public final void onDrmKeysLoaded(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId) {
            // DRM events follow the same drop rule as load events but go out through the DRM
            // dispatcher.
            if (maybeUpdateEventDispatchers(windowIndex, mediaPeriodId)) {
                this.drmEventDispatcher.drmKeysLoaded();
            }
        }

        @Override // app.drm.ItemListener
        public final void onDrmKeysRemoved(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId) {
            if (maybeUpdateEventDispatchers(windowIndex, mediaPeriodId)) {
                this.drmEventDispatcher.drmKeysRemoved();
            }
        }

        @Override // app.drm.ItemListener
        public final void onDrmKeysRestored(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId) {
            if (maybeUpdateEventDispatchers(windowIndex, mediaPeriodId)) {
                this.drmEventDispatcher.drmKeysRestored();
            }
        }

        @Override // app.drm.ItemListener
        public final void onDrmSessionReleased(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId) {
            if (maybeUpdateEventDispatchers(windowIndex, mediaPeriodId)) {
                this.drmEventDispatcher.drmSessionReleased();
            }
        }

        @Override // app.drm.ItemListener
        public final void onDrmSessionManagerError(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId, Exception error) {
            if (maybeUpdateEventDispatchers(windowIndex, mediaPeriodId)) {
                this.drmEventDispatcher.drmSessionManagerError(error);
            }
        }

        @Override // app.drm.ItemListener
        public final void onDrmSessionStateChanged(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId, int state) {
            if (maybeUpdateEventDispatchers(windowIndex, mediaPeriodId)) {
                // The state value is passed through unchanged.
                this.drmEventDispatcher.drmSessionStateChanged(state);
            }
        }
    }
}
