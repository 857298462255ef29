package callback;

/**
 * Told when one picked image of the image slide job has been checked (and, where needed, shrunk),
 * so the next one can be checked or the job submitted.
 */
public interface ImgSlideCallback {
    void checkNextImage();
}
