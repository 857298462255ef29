package matching;

/**
 * The path of matches that led to a parse tree node.
 */
public interface MatchPath {
}
