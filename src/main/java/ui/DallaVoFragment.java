package ui;

/**
 * Holder of the event type that the media helpers (android.support.v4.media.PhotoViewListener,
 * EnumNameHelper, EncoderHelper) implement.
 */
public final class DallaVoFragment {

    private DallaVoFragment() {
    }

    /**
     * One event for a listener: invoke calls the listener method the event stands for.
     */
    public interface Consumer2 {
        void invoke(Object obj);
    }
}
