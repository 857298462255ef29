package app.pipeline;

/**
 * Takes the value a pipeline step produces for the next one.
 */
public interface Sink {

    void setValue(Object value);
}
