package common;

/**
 * Marks the parser's pluggable parts (scorer, resolver and value mapper factories). It declares no
 * members.
 */
public interface Component {
}
