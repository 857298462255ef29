package syntax;

/**
 * The tokens a parse channel can start with.
 */
public interface TokenSet {
}
