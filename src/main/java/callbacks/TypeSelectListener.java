package callbacks;

/**
 * Told which kind of picture the user chose to upload and the path of the picked file.
 */
public interface TypeSelectListener {
    void onTypeSelected(int index, String path);
}
