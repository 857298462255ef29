/*
 * Stand-in for the tap listener of the PhotoView library (com.github.chrisbanes.photoview, not
 * served by Maven Central); it is not that library. The app sets one on a PhotoView's attacher to
 * hear a single tap on the photo.
 */
package com.github.chrisbanes.photoview;

public interface AttacherListener {

    /** The photo was tapped once (not the first tap of a double tap, not a drag or pinch). */
    void onTap();
}
