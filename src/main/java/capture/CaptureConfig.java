package capture;

/**
 * The settings a capture session is opened with, handed to the device as one value.
 */
public final class CaptureConfig {
}
