package app.media.ui;

/**
 * The outcome of checking whether a renderer's decoder can be kept for a new input format; it
 * travels with the format to the renderer's listener.
 */
public final class PhotoViewListener {
}
