package app.callbacks;

/**
 * Told the URL of the picture the user picked, once it is known.
 */
public interface BelvoLinCallback {
    void onPicUrl(String picUrl);
}
