package app.zoom;

/**
 * Holds the zoom level last applied to the preview.
 */
public final class ZoomUpdater {

    public double zoomLevel;
}
