/*
 * Declares a final class with no fields or methods of its own.
 */
package app.ai.tasks;

public final class EmptyMarker {
}
