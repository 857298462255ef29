/*
 * Maps a parse state to a Value, narrowing Function's Object result, and exposes a set of visited
 * entries.
 */
package parser.core;

import java.util.HashSet;
import java.util.function.Function;

public interface ValueMapper extends Function<ParseState, Object>,  common.Component {

    HashSet getVisited();

    value.Value apply(ParseState p);

}
