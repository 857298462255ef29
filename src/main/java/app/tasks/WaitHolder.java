package app.tasks;

import dispatch.ResultDispatcher;

/**
 * Waits for capture results.
 */
public final class WaitHolder {

    private WaitHolder() {
    }

    /** One wait; its completer is told once the awaited result comes. */
    public static final class Slot {
        public ResultDispatcher.ResultListener completer;
    }
}
