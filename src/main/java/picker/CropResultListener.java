package picker;

/**
 * Told when a picked picture is ready for upload: its picture type and the path of the saved file.
 */
public interface CropResultListener {
    void onTypeSelected(int type, String path);
}
