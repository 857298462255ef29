package core;

/**
 * The capture settings a use case keeps under ViewModelOwner.TERTIARY_OPTION.
 */
public interface ImageCaptureResult {

    /**
     * The capture status a use case keeps under ViewModelOwner.SECONDARY_OPTION.
     */
    interface Status {
    }
}
