package video;

/**
 * A recording's handle: its presenter shows the recording's output, and binding null detaches it.
 */
public final class RecordingHandle {

    /** Shows a recording's output on the target it is bound to. */
    public interface Presenter {
        void bind(Object target);
    }

    public final Presenter presenter;

    public RecordingHandle(Presenter presenter) {
        this.presenter = presenter;
    }
}
