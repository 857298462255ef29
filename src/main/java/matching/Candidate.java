package matching;

/**
 * A candidate a resolver picks for a parse state.
 */
public interface Candidate {
}
