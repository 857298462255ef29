package model;

/**
 * Visits the parse channels of a scope.
 */
public interface Scope {
}
