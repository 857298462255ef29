package app.zoom;

import app.dispatch.AudioSourceController;

/**
 * Receives zoom values for one ZoomUpdater.
 */
public final class ZoomUpdater$3 implements AudioSourceController.ZoomValueTarget {

    public final ZoomUpdater val$target;

    public ZoomUpdater$3(ZoomUpdater target) {
        this.val$target = target;
    }
}
