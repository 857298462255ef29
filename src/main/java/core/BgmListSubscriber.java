package core;

/**
 * The result of one camera capture, as its readers see it.
 */
public interface BgmListSubscriber<T> {

    /** The flash state of the capture. */
    int getFlashMode();
}
