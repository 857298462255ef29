package app.ai.dispatch;

import android.view.Surface;

import androidx.core.util.Consumer;

import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicReference;

import app.dispatch.AudioSourceController;
import app.media.ItemSet;
import app.wellevex.work.SurfaceRequest;
import dispatch.MediaSpec;
import dispatch.VideoEncoderSession;
import profiles.EncoderProfiles;
import surface.ResultCompleter;

/**
 * Records the video source into a file: owns the video encoder session, the recording in progress
 * and the surface request the source sends frames through.
 */
public final class VideoCapture {

    public enum RecordingState {
        CONFIGURING, PENDING_RECORDING, PENDING_PAUSED, IDLING, RECORDING, PAUSED, STOPPING, RESETTING, ERROR
    }

    /** States in which a recording waits for the recorder to become ready. */
    public static final Set<RecordingState> RECORDING_STATES =
            Collections.unmodifiableSet(EnumSet.of(RecordingState.PENDING_RECORDING, RecordingState.PENDING_PAUSED));

    /** One recording; it is finished once stopped, with the error code it stopped with. */
    public static final class RecordingSession {
        public final boolean persistent;
        public boolean finished;
        public int error;
        public Throwable cause;

        public RecordingSession(boolean persistent) {
            this.persistent = persistent;
        }

        public boolean isFinished() {
            return finished;
        }
    }

    /** A recording the recorder tracks, pending or in progress, by its id. */
    public abstract static class ActiveRecordingRef {
        public final long recordingId;

        protected ActiveRecordingRef(long recordingId) {
            this.recordingId = recordingId;
        }
    }

    /** Receives the audio source's changes for its capture. */
    public final class SourceCallback implements AudioSourceController.ZoomValueTarget {
        public final VideoCapture capture = VideoCapture.this;
    }

    public final Executor executor;
    public final Executor sequentialExecutor;
    public final Executor ioExecutor;
    public final Object encoderFactory;
    public final AtomicReference<MediaSpec> mediaSpecData = new AtomicReference<>();
    public EncoderProfiles encoderProfiles;
    public VideoEncoderSession videoEncoderSession;
    public Object videoEncoder;
    public Throwable encoderError;

    public VideoSource.State videoSourceState = VideoSource.State.INACTIVE;

    /** Guards state, the two recording refs and recordingCounter. */
    public final Object lock = new Object();
    public RecordingState state = RecordingState.CONFIGURING;
    /** Ids handed to recordings; each start takes the next one. */
    public long recordingCounter;
    /** The recording in progress, or null. */
    public ActiveRecordingRef pendingRecordingRef;
    /** The recording waiting to start, or null. */
    public ActiveRecordingRef recordingInProgress;
    /** Set once the recorder was released; nothing starts after that. */
    public boolean released;
    public RecordingSession recording;
    public RecordingSession recordingSession;
    public boolean recordingActive;
    public boolean pendingStop;
    public Future pendingFuture;
    public ItemSet itemSet;

    public boolean muted;
    public final List<Consumer<Boolean>> muteListeners = new CopyOnWriteArrayList<>();

    public Surface surface;
    public SurfaceRequest surfaceRequest;
    public ResultCompleter completer;
    /** The time base of the video source's frames, kept for a retried initialization. */
    public androidx.camera.core.impl.Timebase config;

    public VideoCapture(Executor executor, Executor sequentialExecutor, Executor ioExecutor, Object encoderFactory) {
        this.executor = executor;
        this.sequentialExecutor = sequentialExecutor;
        this.ioExecutor = ioExecutor;
        this.encoderFactory = encoderFactory;
        this.videoEncoderSession = new VideoEncoderSession(encoderFactory, sequentialExecutor, ioExecutor);
    }

    /** The current value of an observable the capture keeps. */
    public static Object getObservableData(AtomicReference<?> data) {
        return data.get();
    }

    /** Tells the encoder input that its source has stopped. */
    public static void abortSet(ItemSet itemSet) {
        itemSet.signalSourceStopped();
    }

    public void setState(RecordingState state) {
        this.state = state;
    }

    /** Leaves a pending state: the recorder is idle again. */
    public void resetPending() {
        setState(RecordingState.IDLING);
    }

    /**
     * Makes the waiting recording the one in progress, recording or paused as the pending state
     * says, and returns it.
     */
    public ActiveRecordingRef createActiveRecording(RecordingState pendingState) {
        ActiveRecordingRef ref = recordingInProgress;
        pendingRecordingRef = ref;
        recordingInProgress = null;
        setState(pendingState == RecordingState.PENDING_PAUSED ? RecordingState.PAUSED : RecordingState.RECORDING);
        return ref;
    }

    /** Starts recording ref once it is the recording in progress, paused when paused is set. */
    public void finalizeRecording(ActiveRecordingRef ref, boolean paused) {
        if (ref != pendingRecordingRef) {
            return;
        }
        setRecording(!paused);
    }

    /** Ends record, which never started, with the error code given. */
    public void stopRecording(RecordingRecord record, int error) {
        record.finalizeWith(error);
    }

    public boolean isPersistentRecordingInProgress() {
        return recording != null && recording.persistent;
    }

    public void setRecording(boolean active) {
        recordingActive = active;
    }

    /** Finishes session with the error code and cause given; a finished session stays as it is. */
    public void stopRecording(RecordingSession session, int error, Throwable cause) {
        if (session == null || session.finished) {
            return;
        }
        session.finished = true;
        session.error = error;
        session.cause = cause;
    }

    public void notifyMuteChanged() {
        for (Consumer<Boolean> listener : muteListeners) {
            listener.accept(muted);
        }
    }

    /**
     * Sets the capture up for request: the request and the time base are kept (a retry uses them
     * again), and the capture's surface is given to the request when there is one.
     */
    public void initialize(SurfaceRequest request, androidx.camera.core.impl.Timebase timebase) {
        surfaceRequest = request;
        config = timebase;
        if (completer != null) {
            provideSurface(request, completer);
        }
    }

    /** Gives request the capture's surface once there is one; completer hears when it is no longer used. */
    public void provideSurface(SurfaceRequest request, ResultCompleter completer) {
        if (surface == null) {
            return;
        }
        request.provideSurface(surface, executor, result -> completer.onSurfaceNotInUse());
    }
}
