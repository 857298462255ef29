package value;

/**
 * The value a parse state maps to.
 */
public interface Value {
}
