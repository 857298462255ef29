package materialservice;

/**
 * Told by AiBelvoLinRestoreActivity (opened through AppNavigator.openBelvoLin) when the goods
 * picture has been processed and saved, with the saved file's path.
 */
public interface GoodsTrailerCallback {
    void onResult(String path);
}
