package playback;

import android.os.Looper;

import androidx.media3.common.Format;

import ui.PhotoViewListener;

/**
 * Hands player reports to listeners on the thread of its looper.
 */
public final class ErrorNotifier {

    /** A posted delivery: the notifier it goes through. */
    public static final class ErrorNotifierTask {
        public final ErrorNotifier notifier;

        public ErrorNotifierTask(ErrorNotifier notifier) {
            this.notifier = notifier;
        }
    }

    public final Looper looper;

    public ErrorNotifier(Looper looper) {
        this.looper = looper;
    }

    /** Throws IllegalStateException when called off the notifier's looper thread. */
    public void checkThread() {
        if (Looper.myLooper() != looper) {
            throw new IllegalStateException("Called on the wrong thread");
        }
    }

    public void notifyError(Format format, PhotoViewListener listener) {
        listener.onFormatChanged(format);
    }
}
