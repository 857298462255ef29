package matching;

/**
 * The result of matching a parse channel against the input.
 */
public interface Match {
}
