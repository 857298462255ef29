package capture;

/**
 * Starts a capture.
 */
public interface CaptureStarter {
    void start();
}
