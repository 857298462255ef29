/*
 * Abstract base for resolvers; it declares nothing and leaves resolve to subclasses.
 */
package parser.core;

public abstract class AbstractFactory implements Resolver {
}
