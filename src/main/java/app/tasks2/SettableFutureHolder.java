package app.tasks2;

import app.futures.ResultDispatcher;

/**
 * A future completed from outside: the completer keeps the listener that completes it.
 */
public final class SettableFutureHolder {

    public static final class Completer {
        public ResultDispatcher.ResultListener listener;

        public boolean set(Object value) {
            return listener != null && listener.set(value);
        }

        public boolean setException(Throwable error) {
            return listener != null && listener.setException(error);
        }
    }

    private SettableFutureHolder() {
    }
}
