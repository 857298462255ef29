package syntax;

/**
 * The source text a parse reads.
 */
public interface Source {
}
