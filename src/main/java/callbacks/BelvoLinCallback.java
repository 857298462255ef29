package callbacks;

/**
 * Told the local path of a picture chosen for the goods trailer.
 */
public interface BelvoLinCallback {

    void onPictureSelected(String path);
}
