package camera;

/**
 * A video processing pipeline, as its error listeners see it.
 */
public final class Pipeline {

    private Pipeline() {
    }

    /**
     * Told when the pipeline fails.
     */
    public interface ErrorListener {
        void onError();
    }
}
