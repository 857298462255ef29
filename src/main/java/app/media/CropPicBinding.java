package app.media;

/**
 * The context a resolver resolves a parse state in.
 */
public interface CropPicBinding {
}
