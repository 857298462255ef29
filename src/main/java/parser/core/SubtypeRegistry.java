/*
 * Exposes a mutable class-to-subclasses map as the type hierarchy; the map starts empty and
 * whoever holds the registry fills it. The other hierarchy queries are final and fixed: they
 * report no superclass or subclass sets and never sealed.
 */
package parser.core;

import java.util.HashMap;
import java.util.Set;

import model.TypeHierarchy;

/**
 * 子类型注册
 */
public abstract class SubtypeRegistry implements TypeHierarchy {

    public final HashMap<Class<?>, Set<Class<?>>> subtypeMap = new HashMap<>();

    @Override
    public final HashMap getSubtypeMap() {
        return this.subtypeMap;
    }

    @Override
    public final Set<Class<?>> getSuperClasses() {
        // Returns null rather than an empty set, so callers must check before iterating.
        return null;
    }

    @Override
    public final boolean isSealed() {
        return false;
    }

    @Override
    public final Set<Class<?>> getSubClasses() {
        return null;
    }
}
