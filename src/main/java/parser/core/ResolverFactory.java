/*
 * Builds a resolver for a grammar, narrowing Function's result to Resolver, and resolves a
 * production's candidates into a marker.
 */
package parser.core;

import java.util.function.Function;

import app.marker.Marker;

public interface ResolverFactory extends Function<grammar.Grammar, Resolver>,  common.Component {

    Resolver apply(grammar.Grammar ctx);

    Marker resolveCandidates(grammar.Production source);

}
