package media;

/**
 * Loads in steps: after each step it asks its callback whether to go on.
 */
public interface ContinuousLoader {

    /** Asked to continue loading for task once a step is done. */
    interface Callback {
        void onContinueLoadingRequested(LoadTask task);
    }
}
