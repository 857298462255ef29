package core;

/**
 * The recorder size settings a use case keeps under ViewModelOwner.RECORDER_OPTION.
 */
public interface SizeInfo {

    /**
     * One size status a use case keeps under ViewModelOwner.STATUS_OPTION.
     */
    interface Entry {
    }
}
