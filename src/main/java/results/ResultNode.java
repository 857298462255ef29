package results;

/**
 * A document node that carries a result.
 */
public interface ResultNode {
}
