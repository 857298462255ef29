package app.tasks;

import android.util.Size;

/**
 * Gives the size of the preview area.
 */
public interface PreviewSizeProvider {

    Size getPreviewSize();
}
