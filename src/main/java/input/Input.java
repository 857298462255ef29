package input;

/**
 * The input a pipeline handler is created for.
 */
public interface Input {
}
