package app.media;

import android.os.Handler;

import androidx.media3.common.Timeline;

import app.drm.ItemListener;
import app.transfer.TransferListener;

/**
 * A source of media whose timeline is reported to the callers that prepared it. A caller prepares,
 * enables, disables and releases the source with the same caller object; load and DRM events go to
 * the listeners added here.
 */
public interface MediaSource {

    /** Told the source's timeline whenever it changes. */
    interface MediaSourceCaller {
        void onSourceInfoRefreshed(MediaSource source, Timeline timeline);
    }

    /**
     * Identifies one period of a source's timeline: the period's uid and, because the same period
     * can be played more than once, the sequence number of the window it is played in.
     */
    final class MediaPeriodId {
        public final Object periodUid;
        public final long windowSequenceNumber;

        public MediaPeriodId(Object periodUid, long windowSequenceNumber) {
            this.periodUid = periodUid;
            this.windowSequenceNumber = windowSequenceNumber;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof MediaPeriodId)) {
                return false;
            }
            MediaPeriodId other = (MediaPeriodId) obj;
            return periodUid.equals(other.periodUid) && windowSequenceNumber == other.windowSequenceNumber;
        }

        @Override
        public int hashCode() {
            return 31 * periodUid.hashCode() + (int) windowSequenceNumber;
        }
    }

    /** Load events are delivered to listener on handler's thread. */
    void addEventListener(Handler handler, AiResultCode listener);

    void removeEventListener(AiResultCode listener);

    /** DRM events are delivered to listener on handler's thread. */
    void addDrmEventListener(Handler handler, ItemListener listener);

    void removeDrmEventListener(ItemListener listener);

    /** The first caller starts the preparation; the timeline reaches every caller. */
    void prepareSource(MediaSourceCaller caller, TransferListener transferListener);

    /** Rethrows a failure that kept the timeline from being refreshed. */
    void maybeThrowSourceInfoRefreshError();

    void enable(MediaSourceCaller caller);

    void disable(MediaSourceCaller caller);

    /** The source releases its resources once the last caller has released it. */
    void releaseSource(MediaSourceCaller caller);
}
