package app.tasks;

import java.util.List;

import camera.RequestConfig;

/**
 * An open camera as the capture tasks see it: whether it is active, the request template it
 * uses, and the device capture requests are submitted to.
 */
public final class Camera {

    /** Takes capture requests for the camera. */
    public interface Device {
        void submitRequests(List<RequestConfig> requests);
    }

    public final Device device;
    public boolean active;
    /** The template type of the camera's capture requests. */
    public int requestBuilder;

    public Camera(Device device, int requestBuilder) {
        this.device = device;
        this.requestBuilder = requestBuilder;
    }
}
