package app.zoom;

import app.dispatch.AudioSourceController;

/**
 * Receives zoom values for one ZoomUpdater.
 */
public final class ZoomValueReceiver implements AudioSourceController.ZoomValueTarget {

    public final ZoomUpdater target;

    public ZoomValueReceiver(ZoomUpdater target) {
        this.target = target;
    }
}
