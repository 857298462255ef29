package app.tasks;

/**
 * The steps a still capture goes through.
 */
public final class CapturePipeline {

    /** A step that may adjust a still capture before it is submitted. */
    public interface StillFilter {
    }

    private CapturePipeline() {
    }
}
