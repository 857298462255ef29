package grammar;

/**
 * One production of a grammar.
 */
public interface Production {
}
