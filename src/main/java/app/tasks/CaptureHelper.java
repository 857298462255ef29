package app.tasks;

import app.futures.FutureAdapter;

/**
 * Camera controls a capture step uses.
 */
public final class CaptureHelper {

    private CaptureHelper() {
    }

    /** The torch of a camera; each attach asks for a torch state and keeps its completer. */
    public static final class TorchSession {
        public boolean enabled;
        public FutureAdapter.ResultListener completer;

        public void attach(FutureAdapter.ResultListener listener, boolean enable) {
            this.enabled = enable;
            this.completer = listener;
        }
    }

    /** The controls of a camera. */
    public static final class Recorder {
        public final TorchSession session = new TorchSession();
    }

    /** The camera controls of the recording in progress. */
    public static final class ActiveRecordingRef {
        public final Recorder recorder;

        public ActiveRecordingRef(Recorder recorder) {
            this.recorder = recorder;
        }
    }
}
