package tasks;

/**
 * Listener that the media helpers (PhotoViewListener, EnumNameHelper, EncoderHelper) notify as
 * consumers: each helper calls one of these on the listener it is handed.
 */
public interface ActivityUiTask {

    void start();

    void execute();

    /** Called before commit by EncoderHelper. */
    void prepare();

    void commit();

    /** Event details the helpers are built with; they keep none of it. */
    interface Callback2 {
    }
}
