package upload;

/**
 * Listener for one TOS upload as the image-to-video pages name it: the same callback as
 * UploadCallback (onUploadSuccess with the uploaded URL, onUploadFailure), so that an
 * UploadListener can be handed to TOSUploadUtils.uploadImage.
 */
public interface UploadListener extends UploadCallback {
}
