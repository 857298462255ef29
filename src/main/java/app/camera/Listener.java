package app.camera;

/**
 * Listens to a use case bound to a camera.
 */
public interface Listener {
}
