package app.pipeline;

/**
 * A value a pipeline function produces.
 */
public interface Value {
}
