package app.errors;

/**
 * Passes errors on to a listener while active.
 */
public final class ErrorNotifier {

    public interface Listener {
        void onError(Exception error);
    }

    /** A posted delivery: the notifier the error goes through. */
    public static final class ErrorNotifierTask {
        public final ErrorNotifier notifier;

        public ErrorNotifierTask(ErrorNotifier notifier) {
            this.notifier = notifier;
        }
    }

    public final Listener listener;
    public boolean active = true;

    public ErrorNotifier(Listener listener) {
        this.listener = listener;
    }

    public void notifyError(Exception error) {
        if (active) {
            listener.onError(error);
        }
    }

    /** Same as notifyError, under the name some callers use. */
    public void handleException(Exception error) {
        notifyError(error);
    }

    public void applyState(boolean active) {
        this.active = active;
    }
}
