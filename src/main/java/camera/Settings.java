package camera;

/**
 * The session settings a pipeline was built with.
 */
public interface Settings {
}
