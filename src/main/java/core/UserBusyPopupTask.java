package core;

/**
 * A step of a processing pipeline, as handed to the pipeline's transformers.
 */
public interface UserBusyPopupTask {
}
