package core;

import java.util.Set;

/**
 * Tells which classes a function supports, and which of them it keeps cached.
 */
public interface ClassProvider {

    Set<Class<?>> getFallbackClasses();

    boolean isCacheable();

    Set<Class<?>> getCachedClasses();

    Set<Class<?>> getSupportedClasses();
}
