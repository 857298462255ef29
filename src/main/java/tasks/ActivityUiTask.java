package tasks;

/**
 * Listener that the media helpers (PhotoViewListener, EnumNameHelper, EncoderHelper, ue99_2)
 * notify as consumers: each helper calls one of these on the listener it is handed.
 */
public interface ActivityUiTask {

    void start();

    void execute();

    /** Called before commit by EncoderHelper. */
    void prepare();

    void commit();

    /** Called by ue99_2. */
    void call();

    /** Event details the helpers are built with; they keep none of it. */
    interface Callback2 {
    }

    /** Event details ue99_2 is built with; it keeps none of it. */
    interface Host {
    }
}
