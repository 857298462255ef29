/*
 * An empty final class with no members, usable only as a type.
 */
package android.support.v4.media;

public final class EmptyMarkerA {
}
