package callback;

/**
 * Told when an image picked for image-to-video has passed the size check (re-saved or scaled if
 * it had to be), so that generation can go on.
 */
public interface ImgSizeChecker {
    void onSizeChecked();
}
