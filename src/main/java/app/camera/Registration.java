package app.camera;

/**
 * A use case's registration with a camera, kept while the use case is bound.
 */
public final class Registration {
}
