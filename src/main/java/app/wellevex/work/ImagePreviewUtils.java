package app.wellevex.work;

/**
 * An image preview that stays open until it is closed.
 */
public interface ImagePreviewUtils {
    void close();
}
