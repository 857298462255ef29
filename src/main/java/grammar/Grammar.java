package grammar;

/**
 * The grammar a resolver is built for.
 */
public interface Grammar {
}
