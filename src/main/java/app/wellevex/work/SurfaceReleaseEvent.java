package app.wellevex.work;

import app.tasks2.SurfaceConsumerHolder;

/**
 * Asks the consumer of a surface to close it, because its producer wants it back.
 */
public final class SurfaceReleaseEvent {
    public final SurfaceConsumerHolder holder;

    public SurfaceReleaseEvent(SurfaceConsumerHolder holder) {
        this.holder = holder;
    }
}
