package app.dispatch;

import android.media.AudioRecord;
import android.media.MediaCodec;

import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import app.media.TaskHolder;

/**
 * Runs one audio recording source through its states, numbered from 1: 1 configured,
 * 2 started, 3 released. stateSource always equals state. The pending flag is whether the
 * source should be reading; it is applied while started.
 */
public final class AudioSourceController {

    /** Receives the zoom value the controller holds. */
    public interface ZoomValueTarget {
    }

    /** A callback of this controller, reaching it through outer. */
    public final class Holder {
        public final AudioSourceController outer = AudioSourceController.this;
    }

    public final Executor executor;
    public final AudioRecord recorder;
    public final MediaCodec encoder;
    public final AtomicReference<Object> sessionRef = new AtomicReference<>();
    public final AtomicBoolean silenced = new AtomicBoolean(false);
    public int state = 1;
    public int stateSource = 1;
    public boolean pending;
    public boolean muted;
    public TaskHolder currentHolder;
    public double zoomValue;
    /** Hears the source's changes; registered before the source starts, run on callbackExecutor. */
    public ZoomValueTarget callback;
    public Executor callbackExecutor;

    public AudioSourceController(Executor executor, AudioRecord recorder, MediaCodec encoder) {
        this.executor = executor;
        this.recorder = recorder;
        this.encoder = encoder;
    }

    public void setState(int state) {
        this.state = state;
        this.stateSource = state;
    }

    public void setHolder(TaskHolder holder) {
        this.currentHolder = holder;
    }

    /** Starts reading when the source should read and has somewhere to write. */
    public void prepareSource() {
        if (pending && currentHolder != null) {
            recorder.startRecording();
        }
    }

    /** Applies the pending flag: start or stop reading. */
    public void flushPending() {
        if (pending) {
            prepareSource();
        } else {
            stopInternal();
        }
    }

    /** Applies the mute flag: a muted source is reported as silenced. */
    public void refresh() {
        silenced.set(muted);
    }

    public void stopInternal() {
        if (recorder.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING) {
            recorder.stop();
        }
    }
}
