package app.media.ui;

/**
 * The state of a capture as its controller last saw it; writers and readers lock on it.
 */
public final class CaptureStateMonitor {
}
