package camera.workaround;

/**
 * The camera id whose reported output sizes a stream configuration map reads.
 */
public final class StreamConfigFactory {

    public final String cameraId;

    public StreamConfigFactory(String cameraId) {
        this.cameraId = cameraId;
    }
}
