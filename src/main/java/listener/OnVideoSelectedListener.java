package listener;

import com.tormetra.baselib.entities.LocalPictureVideoResult;

/**
 * Receives the picture or video the user picked on the select page (SelectPictureActivity,
 * SelectVideoActivity), with the text parameter the caller passed when it opened the page.
 *
 * The screens name this step differently. The names lead one to the next in the order written
 * here, and the last back to the first, so the one a screen implements is the one that runs: a
 * screen implements one of them.
 */
public interface OnVideoSelectedListener {

    default void onVideoSelected(LocalPictureVideoResult result, String param) {
        onSelected(result, param);
    }

    default void onSelected(LocalPictureVideoResult result, String param) {
        onPictureSelected(result, param);
    }

    default void onPictureSelected(LocalPictureVideoResult result, String param) {
        onLocalPictureSelected(result, param);
    }

    default void onLocalPictureSelected(LocalPictureVideoResult result, String param) {
        onResultSelected(result, param);
    }

    default void onResultSelected(LocalPictureVideoResult result, String param) {
        onMediaPicked(result, param);
    }

    default void onMediaPicked(LocalPictureVideoResult result, String param) {
        handleSelectedPicture(result, param);
    }

    default void handleSelectedPicture(LocalPictureVideoResult result, String param) {
        onPictureUploaded(result, param);
    }

    default void onPictureUploaded(LocalPictureVideoResult result, String param) {
        onPictureUploadStart(result, param);
    }

    default void onPictureUploadStart(LocalPictureVideoResult result, String param) {
        uploadModel(result, param);
    }

    default void uploadModel(LocalPictureVideoResult result, String param) {
        onVideoPicked(result, param);
    }

    default void onVideoPicked(LocalPictureVideoResult result, String param) {
        onVideoSelected(result, param);
    }
}
