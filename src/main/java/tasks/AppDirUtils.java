package tasks;

/**
 * A device owner that opens in phases. A Step reopens it once scheduled (its Loader runs when the
 * delay is over, in phase 7), and a Reporter resumes it when it is waiting in phase 4.
 */
public abstract class AppDirUtils {

    /** Waiting for the device to become available. */
    public static final int PHASE_PENDING = 4;
    /** Waiting to reopen. */
    public static final int PHASE_REOPENING = 7;

    public int phase;

    /** Opens the device, forcing it when force is set, by starting the service. */
    public abstract void startService(boolean force);

    /** Opens the device the ordinary way. */
    public abstract void startWork(boolean fromScheduledRetry);

    /** Goes on after waiting. */
    public abstract void resume();

    /** A scheduled reopen of owner. */
    public static class Step {
        public final AppDirUtils owner;
        /** True when the reopen may force the device open. */
        public boolean retry;

        public Step(AppDirUtils owner) {
            this.owner = owner;
        }

        public boolean canRetry() {
            return retry;
        }

        /** Runs the reopen unless it is done (cancelled) first. */
        public static class Loader {
            public final Step step;
            public boolean done;

            public Loader(Step step) {
                this.step = step;
            }
        }
    }

    /** Hears that owner's device became available again. */
    public static class Reporter {
        public final AppDirUtils owner;

        public Reporter(AppDirUtils owner) {
            this.owner = owner;
        }
    }
}
