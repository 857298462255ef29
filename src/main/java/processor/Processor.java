package processor;

/**
 * A type that {@link app.annotation.ProcessorBinding} binds to an annotated type.
 */
public interface Processor {
}
