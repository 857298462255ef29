package core;

/**
 * The stages a pipeline phase runs in.
 */
public enum Stage {
    PREPARE,
    PROPAGATE,
    FINISH
}
