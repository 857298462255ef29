/*
 * Creates a Canvas of a given width and height for a character sequence.
 */
package app.filter.factory;

import android.graphics.Canvas;

public interface CanvasFactory {
    Canvas createCanvas(int width, int height, CharSequence charSequence);
}
