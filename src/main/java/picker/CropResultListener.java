package picker;

/**
 * Told when a picked picture is ready for upload: its picture type and the path of the saved file.
 * A crop result (AppNavigator.openCalsaRix) arrives the same way.
 */
public interface CropResultListener extends materialservice.CropResultListener {
    void onTypeSelected(int type, String path);

    @Override
    default void onCropResult(int type, String path) {
        onTypeSelected(type, path);
    }
}
