package tasks;

/**
 * Listener that the media helpers (PhotoViewListener, EnumNameHelper, EncoderHelper, FormBodyHelper)
 * notify as consumers: each helper calls one of these on the listener it is handed.
 */
public interface ActivityUiTask {

    void start();

    void execute();

    /** Called before commit by EncoderHelper. */
    void prepare();

    void commit();

    /** Called by FormBodyHelper. */
    void call();

    /** Event details the helpers are built with; they keep none of it. */
    interface Callback2 {
    }

    /** Event details FormBodyHelper is built with; it keeps none of it. */
    interface Host {
    }
}
