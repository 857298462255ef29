package listener;

/**
 * Told the path of the picture a restore (crop) page saved; empty when nothing was saved, in
 * which case the caller keeps the original picture.
 */
public interface RatioListener {
    void onCropResult(String path);
}
