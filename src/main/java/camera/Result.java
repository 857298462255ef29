package camera;

/**
 * The result a source supplies.
 */
public interface Result {
}
