/*
 * Declares an empty interface that requires nothing from the types implementing it.
 */
package app.marker;

public interface Marker {
}
