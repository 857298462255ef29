package app.tasks2;

/**
 * A request a surface processor handles.
 */
public interface ImagePhotoListener {
}
