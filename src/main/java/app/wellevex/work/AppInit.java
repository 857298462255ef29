/*
 * Gathers several callback roles into one object whose target and payload fields hold the objects
 * each method casts to and uses. invoke forwards playback notifications to a PlaybackListener.
 * onFinished builds a matching pair of result entities from an image URL and posts them to a
 * fragment's UI thread. setLabels fills two TextViews. attachCompleter either parks a completer in
 * an AtomicReference or hands a Surface to a preview surface request. remapEntries gathers
 * recorded event times for a flag set before notifying a listener. If a field holds a different
 * type than a method expects, the cast throws ClassCastException.
 */
package app.wellevex.work;

import android.util.SparseArray;
import android.view.Surface;
import android.widget.TextView;

import com.tormetra.baselib.utils.ImageUtils;
import com.tormetra.baselib.utils.TextPairUtils;
import com.tormetra.libaiperson.entities.DallaVoCharacterEntity;
import com.tormetra.libaiperson.entities.DallaVoQueryCharEntity;
import com.tormetra.libaiperson.fragment.DallaVoMakeFragment;

import analytics.PlaybackEventCollector;
import analytics.PlaybackListener;
import dispatch.CompleterCallback;
import dispatch.DispatchRunnable;
import events.Listeners;
import callback.FutureAdapter;
import kotlin.jvm.internal.Intrinsics;
import app.util.TimeFormatter;

import androidx.camera.view.TextureViewState;

import java.util.concurrent.atomic.AtomicReference;

// Shared callback object: kind selects which of the callbacks this instance serves.
public final class AppInit implements FutureAdapter.Resolver, Listeners.IterationCallback, Listeners.Consumer2, TextPairUtils.TextPairCallback, ImageUtils.PathCallback {
    /**
     * Only invoke and attachCompleter read kind: 3 picks the video-size branch of invoke, 0 picks
     * the completer-storing branch of attachCompleter, and any other value falls to the default
     * branch of each.
     */
    public final int kind;
    public final Object target;
    public final Object payload;

    public AppInit(Object target, int kind, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void invoke(final Object o) {
        // With kind 3 the payload must be a VideoSize; the listener then gets onSizeChanged
        // followed by onSizeUpdated, otherwise onStateChanged followed by onStateUpdated.
        switch (this.kind) {
            case 3: {
                final androidx.media3.common.VideoSize info = (androidx.media3.common.VideoSize)this.payload;
                final PlaybackListener listener = (PlaybackListener)o;
                listener.onSizeChanged();
                final int i = info.width;
                listener.onSizeUpdated();
                break;
            }
            default: {
                final PlaybackListener listener = (PlaybackListener)o;
                listener.onStateChanged();
                listener.onStateUpdated();
            }
        }
    }

    @Override
    public final void onFinished(final String sourceUrl) {
        final String resourceUrl = (String)this.payload;
        final DallaVoMakeFragment dallaVoMakeFragment = (DallaVoMakeFragment)this.target;
        final int default_MODE = DallaVoMakeFragment.DEFAULT_MODE;
        // Fails fast with an exception if the fragment is null, before either entity is built.
        Intrinsics.checkNotNullParameter(dallaVoMakeFragment, "this$0");
        final DallaVoQueryCharEntity dallaVoQueryCharEntity = new DallaVoQueryCharEntity();
        // The callback argument becomes pic_url and the payload becomes sourceUrl on both
        // entities, so the two describe the same successful result.
        dallaVoQueryCharEntity.taskId = "Debug";
        dallaVoQueryCharEntity.setResultSuccess();
        dallaVoQueryCharEntity.pic_url = sourceUrl;
        dallaVoQueryCharEntity.sourceUrl = resourceUrl;
        final DallaVoCharacterEntity dallaVoCharacterEntity = new DallaVoCharacterEntity(2);
        // The character entity copies the query entity's taskId so the pair stays linked by id.
        dallaVoCharacterEntity.taskId = dallaVoQueryCharEntity.taskId;
        dallaVoCharacterEntity.pic_url = sourceUrl;
        dallaVoCharacterEntity.sourceUrl = resourceUrl;
        // Entities are built on the calling thread, but the fragment is only touched through a
        // runnable posted to its activity's UI thread.
        dallaVoMakeFragment.getFragmentActivity().runOnUiThread(new DispatchRunnable(dallaVoMakeFragment, dallaVoCharacterEntity, dallaVoQueryCharEntity, 13));
    }

    @Override
    public final void setLabels(final String text, final String text2) {
        ((TextView)this.target).setText((CharSequence)text);
        ((TextView)this.payload).setText((CharSequence)text2);
    }

    @Override
    public final String attachCompleter(final FutureAdapter.Completer completer) {
        switch (this.kind) {
            // The stored completer lets other code finish the future later; the returned label is
            // the payload plus a suffix, e.g. "preview" gives "preview-Surface".
            case 0: {
                final AtomicReference atomicReference = (AtomicReference)this.target;
                final String s = (String)this.payload;
                atomicReference.set(completer);
                return s + "-Surface";
            }
            default: {
                final TextureViewState viewImpl = (TextureViewState)this.target;
                final Surface surface = (Surface)this.payload;
                // getClass() here only forces a NullPointerException when target is null.
                viewImpl.getClass();
                Logger.debug("TextureViewImpl", "Surface set on Preview.");
                // The direct executor runs the result callback on whatever thread the request
                // reports from, with the completer wrapped in a CompleterCallback.
                viewImpl.surfaceRequest.provideSurface(surface, TimeFormatter.directExecutor(), new CompleterCallback(1, completer));
                return "provideSurface[request=" + viewImpl.surfaceRequest + " surface=" + surface + "]";
            }
        }
    }

    @Override
    public final void remapEntries(final Object o, final androidx.media3.common.FlagSet flags) {
        final PlaybackEventCollector collector = (PlaybackEventCollector)this.target;
        final PlaybackListener listener = (PlaybackListener)o;
        final SparseArray<PlaybackListener.EventTime> eventTimes = collector.eventTimes;
        // Sized to the flag count; each flag in the set is looked up in the collector's recorded
        // event times and appended under the same key.
        final SparseArray sparseArray = new SparseArray(flags.size());
        for (int i = 0; i < flags.size(); ++i) {
            final int flag = flags.get(i);
            final PlaybackListener.EventTime eventTime = eventTimes.get(flag);
            // Throws NullPointerException if any flag in the set has no recorded event time, so
            // the listener is not notified.
            eventTime.getClass();
            sparseArray.append(flag, (Object)eventTime);
        }
        listener.onEvents();
    }

    /**
     * Fixes kind at 6 and stores the fragment and resource URL that onFinished reads.
     */
    public AppInit(final DallaVoMakeFragment target, final String payload) {
        this.kind = 6;
        this.payload = payload;
        this.target = target;
    }
}
