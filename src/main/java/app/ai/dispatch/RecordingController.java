package app.ai.dispatch;

import java.util.Collections;
import java.util.EnumSet;
import java.util.Set;

import app.audio.AudioInput;
import app.concurrent.SerialExecutor;
import concurrent.ListenableFuture;

/**
 * Drives a recording: its work runs in order on executor, audio comes from audioInput, and audio
 * encoding is set up once pendingWork finishes.
 */
public final class RecordingController {

    public enum State {
        CONFIGURING, PENDING_RECORDING, PENDING_PAUSED, IDLING, RECORDING, PAUSED, STOPPING, RESETTING, ERROR
    }

    /** The states in which a recording waits to start. */
    public static final Set<State> STATES =
            Collections.unmodifiableSet(EnumSet.of(State.PENDING_RECORDING, State.PENDING_PAUSED));

    /** The encoder settings a recording's audio is encoded with. */
    public static final class EncodeConfig {
    }

    public final AudioInput audioInput;
    public final SerialExecutor executor;
    /** Work that must finish before audio encoding is set up. */
    public final ListenableFuture<?> pendingWork;
    /** Told when audio encoding stops or fails; set once pendingWork is done. */
    public EncoderCallback audioEncoderCallback;
    /** The settings audio is encoded with; set once pendingWork is done. */
    public EncodeConfig encodeConfig;

    public RecordingController(AudioInput audioInput, SerialExecutor executor, ListenableFuture<?> pendingWork) {
        this.audioInput = audioInput;
        this.executor = executor;
        this.pendingWork = pendingWork;
    }
}
