package app.ai.dispatch;

/**
 * The video source feeding the recorder.
 */
public final class VideoSource {

    private VideoSource() {
    }

    /**
     * ACTIVE_STREAMING: frames are flowing. ACTIVE_NON_STREAMING: the source is bound but sends no
     * frames. INACTIVE: the source is gone, so a recording in progress has to stop.
     */
    public enum State {
        ACTIVE_STREAMING,
        ACTIVE_NON_STREAMING,
        INACTIVE
    }
}
