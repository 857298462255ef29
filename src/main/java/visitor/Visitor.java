package visitor;

/**
 * Passed to CharSequenceType.accept, which hands it to the whole source text.
 */
public interface Visitor {
}
