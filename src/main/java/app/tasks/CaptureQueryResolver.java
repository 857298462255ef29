package app.tasks;

import concurrent.ResultFutures;

/**
 * Completes with null once a capture result from the given session update (or a later one)
 * arrives at the controller.
 */
public final class CaptureQueryResolver implements ResultFutures.Resolver<Void> {
    public final CaptureController controller;
    public final long timestamp;

    public CaptureQueryResolver(CaptureController controller, long timestamp) {
        this.controller = controller;
        this.timestamp = timestamp;
    }

    @Override
    public Object attach(ResultFutures.ResultListener<Void> listener) {
        controller.addFilter(result -> {
            if (!CaptureController.isTimestampMatch(result, timestamp)) {
                return false;
            }
            listener.set(null);
            return true;
        });
        return "waitForSessionUpdateId:" + timestamp;
    }
}
