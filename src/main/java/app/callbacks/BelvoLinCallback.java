package app.callbacks;

/**
 * Told the URL of the picture the user picked, once it is known. A processed goods picture
 * (AppNavigator.openBelvoLin) arrives the same way.
 */
public interface BelvoLinCallback extends materialservice.GoodsTrailerCallback {
    void onPicUrl(String picUrl);

    @Override
    default void onResult(String path) {
        onPicUrl(path);
    }
}
