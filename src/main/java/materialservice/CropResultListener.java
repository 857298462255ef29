package materialservice;

/**
 * Told by AiCalsaRixRestoreActivity (opened through AppNavigator.openCalsaRix) when the picked
 * picture has been cut and saved: the picture type and the saved file's path.
 */
public interface CropResultListener {
    void onCropResult(int type, String path);
}
