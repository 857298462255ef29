package app.flow;

/**
 * A target that actions are dispatched to.
 */
public interface Dispatch {

    /** One action run on a dispatch target. */
    interface Action {
        void apply(Dispatch dispatch);
    }

    /** Sends an action to a dispatch target. */
    interface Router {
        void dispatchTo(Action action, Dispatch dispatch);
    }
}
