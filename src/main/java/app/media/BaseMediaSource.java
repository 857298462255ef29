package app.media;

import android.os.Handler;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.concurrent.CopyOnWriteArrayList;

import app.drm.ItemListener;
import app.transfer.TransferListener;

/**
 * Keeps the callers of a source and its listeners. The first caller prepares the source, it is
 * enabled while any caller has it enabled, and it is released with its last caller; subclasses do
 * the work in the *Internal methods.
 */
public abstract class BaseMediaSource implements MediaSource {
    public final ArrayList<MediaSource.MediaSourceCaller> callers = new ArrayList<>();
    /** The callers that have this source enabled. */
    public final HashSet<MediaSource.MediaSourceCaller> enabledChildIds = new HashSet<>();
    public final AiResultCode.EventDispatcher mediaSourceEventDispatcher =
            new AiResultCode.EventDispatcher(new CopyOnWriteArrayList<>(), 0, null);
    public final ItemListener.DrmEventDispatcher drmEventDispatcher =
            new ItemListener.DrmEventDispatcher(new CopyOnWriteArrayList<>(), 0, null);

    /** Starts preparing; called when the first caller prepares the source. */
    public abstract void prepareSourceInternal(TransferListener transferListener);

    /** Called when the first caller enables the source. */
    public void enableInternal() {
    }

    /** Called when the last enabled caller disables the source. */
    public void disableInternal() {
    }

    /** Frees the source's resources; called when its last caller releases it. */
    public abstract void releaseInternal();

    @Override
    public final void addEventListener(Handler handler, AiResultCode listener) {
        mediaSourceEventDispatcher.listeners.add(new AiResultCode.EventDispatcher.ListenerAndHandler(handler, listener));
    }

    @Override
    public final void removeEventListener(AiResultCode listener) {
        for (AiResultCode.EventDispatcher.ListenerAndHandler item : mediaSourceEventDispatcher.listeners) {
            if (item.listener == listener) {
                mediaSourceEventDispatcher.listeners.remove(item);
            }
        }
    }

    @Override
    public final void addDrmEventListener(Handler handler, ItemListener listener) {
        drmEventDispatcher.listeners.add(new ItemListener.DrmEventDispatcher.ListenerAndHandler(handler, listener));
    }

    @Override
    public final void removeDrmEventListener(ItemListener listener) {
        for (ItemListener.DrmEventDispatcher.ListenerAndHandler item : drmEventDispatcher.listeners) {
            if (item.listener == listener) {
                drmEventDispatcher.listeners.remove(item);
            }
        }
    }

    @Override
    public final void prepareSource(MediaSource.MediaSourceCaller caller, TransferListener transferListener) {
        callers.add(caller);
        enable(caller);
        if (callers.size() == 1) {
            prepareSourceInternal(transferListener);
        }
    }

    @Override
    public final void enable(MediaSource.MediaSourceCaller caller) {
        boolean wasDisabled = enabledChildIds.isEmpty();
        enabledChildIds.add(caller);
        if (wasDisabled) {
            enableInternal();
        }
    }

    @Override
    public final void disable(MediaSource.MediaSourceCaller caller) {
        boolean wasEnabled = !enabledChildIds.isEmpty();
        enabledChildIds.remove(caller);
        if (wasEnabled && enabledChildIds.isEmpty()) {
            disableInternal();
        }
    }

    @Override
    public final void releaseSource(MediaSource.MediaSourceCaller caller) {
        callers.remove(caller);
        if (callers.isEmpty()) {
            enabledChildIds.clear();
            releaseInternal();
        } else {
            disable(caller);
        }
    }
}
