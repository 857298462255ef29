package model;

import java.util.HashMap;
import java.util.Set;

/**
 * The known subtypes of each registered type.
 */
public interface TypeHierarchy {

    HashMap getSubtypeMap();

    Set<Class<?>> getSuperClasses();

    boolean isSealed();

    Set<Class<?>> getSubClasses();
}
