package app.ai.dispatch;

import android.content.Context;

import androidx.core.util.Consumer;

import java.util.concurrent.Executor;

/**
 * One recording the recorder was asked for: where it goes, who hears its events (on which
 * executor), whether it records audio, and its id. Once finalized it reports the error code it
 * ended with (0 for none) to its listener.
 */
public final class RecordingRecord extends VideoCapture.ActiveRecordingRef {
    public final Object outputOptions;
    public final Executor listenerExecutor;
    public final Consumer eventListener;
    public final boolean audioEnabled;
    public Context context;
    public boolean finalized;
    public int error;

    public RecordingRecord(Object outputOptions, Executor listenerExecutor, Consumer eventListener, boolean audioEnabled, long recordingId) {
        super(recordingId);
        this.outputOptions = outputOptions;
        this.listenerExecutor = listenerExecutor;
        this.eventListener = eventListener;
        this.audioEnabled = audioEnabled;
    }

    /** Keeps the context the recording was started from. */
    public void attachContext(Context context) {
        this.context = context;
    }

    /** Ends the recording with error and tells the listener, once. */
    @SuppressWarnings("unchecked")
    public void finalizeWith(int error) {
        if (finalized) {
            return;
        }
        finalized = true;
        this.error = error;
        if (eventListener != null && listenerExecutor != null) {
            listenerExecutor.execute(() -> eventListener.accept(this));
        }
    }
}
