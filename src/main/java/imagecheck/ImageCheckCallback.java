package imagecheck;

/**
 * Told when one picked image of a same-style job has been prepared for upload, so the next image
 * can be prepared or, once all are done, the job checked and submitted.
 */
public interface ImageCheckCallback {
    void checkImagesAndSubmit();
}
