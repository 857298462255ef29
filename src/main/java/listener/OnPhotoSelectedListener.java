package listener;

/**
 * Told which picture the user took, confirmed or cropped (TakePhotoActivity, ShowPhotoActivity,
 * ChatPicCropActivity): its local path, and for a crop of one picture in a list also its position.
 */
public interface OnPhotoSelectedListener {

    void onPhotoSelected(String path);

    // A listener that keeps one picture only takes the path.
    default void onPhotoSelected(int position, String path) {
        onPhotoSelected(path);
    }
}
