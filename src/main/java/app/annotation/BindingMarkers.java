/*
 * Final class with no members, so it declares nothing to use.
 */
package app.annotation;

public final class BindingMarkers {

}
