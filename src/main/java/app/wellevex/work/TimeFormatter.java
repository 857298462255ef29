package app.wellevex.work;

import executors.DirectExecutor;

/**
 * The executors the camera code links its futures with.
 */
public final class TimeFormatter {

    private TimeFormatter() {
    }

    public static final class CameraExecutors {

        private CameraExecutors() {
        }

        /** Runs a task on the thread that completes the future it waits for. */
        public static DirectExecutor directExecutor() {
            return DirectExecutor.INSTANCE;
        }
    }
}
