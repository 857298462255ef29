/*
 * Gathers several unrelated single-purpose callbacks into one class, and kind only affects how
 * bundles are restored. The extractor factory hands out one fresh MP4 extractor per request and
 * ignores the source. The capture check defers to CaptureHelper. The animator listener drives a
 * view's vertical offset. The codec matcher tells software codecs apart by name prefix. Some of
 * the remaining hooks are empty, and one releases surface entries passed to it.
 */
package app.tasks;

import android.animation.ValueAnimator;
import android.hardware.camera2.TotalCaptureResult;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.media3.common.AdPlaybackState;
import androidx.media3.common.C;
import androidx.media3.common.FlagSet;
import androidx.media3.common.MediaItem;
import androidx.media3.common.Timeline;
import androidx.media3.common.Tracks;

import codec.CodecInfo;
import app.codec.CodecLookup;
import androidx.media3.extractor.Extractor;
import androidx.media3.extractor.ExtractorsFactory;
import app.flow.Dispatch;
import events.ListenerGroup;
import app.media.Registrar;
import app.playback.SessionEvents;
import app.playback.SessionManager;
import androidx.media3.extractor.mp4.Mp4Extractor;

import com.google.android.material.internal.MultiViewUpdateListener;
import com.google.common.collect.ImmutableList;

import java.util.ArrayList;
import java.util.Map;

/* Stateless callbacks for several interfaces; kind selects which object fromBundle restores. */
public final class MediaCallbacks implements CaptureHelper.ResultWaiter.CaptureCheck, ListenerGroup.IterationListener, Registrar, SessionManager.SessionRef, CodecLookup.Matcher, ExtractorsFactory, Dispatch.Router, MultiViewUpdateListener.Listener {

    /**
     * Fixed at construction and read only by fromBundle, so every other callback behaves the same
     * whatever kind holds.
     */
    public final int kind;

    public MediaCallbacks(int i) {
        this.kind = i;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator, View view) {
        // The animated value is cast to Float, so the animator must produce floats or this throws
        // ClassCastException.
        view.setTranslationY(((Float) valueAnimator.getAnimatedValue()).floatValue());
    }

    @Override
    public final Extractor[] createExtractors() {
        // A new extractor is built on each call, so no two streams share extractor state.
        return new Extractor[]{new Mp4Extractor()};
    }

    @Override
    public final boolean isCaptureComplete(TotalCaptureResult totalCaptureResult) {
        return CaptureHelper.isComplete(totalCaptureResult, false);
    }

    /**
     * For example, kind 2 reads the bundle as a MediaItem.LiveConfiguration, while kind 0, 1 or
     * any value other than 2 and 3 falls through to Tracks.
     */
    public final Object fromBundle(Bundle bundle) {
        switch (this.kind) {
            case 2:
                return MediaItem.LiveConfiguration.fromBundle(bundle);
            case 3:
                // A missing ad bundle gives AdPlaybackState.NONE.
                return Timeline.Period.fromBundle(bundle);
            default:
                // A missing list restores an empty Tracks.
                return Tracks.fromBundle(bundle);
        }
    }

    @Override
    public final Extractor[] createExtractors(Uri uri, Map map) {
        // The uri and headers are ignored, and a single Mp4Extractor is returned every time.
        return createExtractors();
    }

    @Override
    public final int isSoftwareDecoder(Object obj) {
        CodecInfo codecInfo = (CodecInfo) obj;
        // The prefix match is case-sensitive: a name such as "OMX.google.aac.decoder" gives 1, and
        // any name without that exact prefix gives 0.
        return codecInfo.name.startsWith("OMX.google") ? 1 : 0;
    }

    /**
     * Empty, so the end of a listener iteration triggers nothing here.
     */
    @Override
    public final void onIterationFinished(Object listener, FlagSet flags) {
    }

    @Override
    public final void dispatchTo(Dispatch.Action action, Dispatch dispatch) {
        // Applies the action directly to the given dispatch on the calling thread, with no
        // queuing.
        action.apply(dispatch);
    }

    /**
     * The argument must be a SessionEvents.SurfaceEntry, which is released straight away.
     */
    @Override
    public final void accept(Object o) {
        ((SessionEvents.SurfaceEntry) o).release();
    }

    /**
     * Empty, so releasing this object frees nothing.
     */
    @Override
    public final void release() {
    }
}
