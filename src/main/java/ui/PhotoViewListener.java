package ui;

import androidx.media3.common.Format;

/**
 * Told about a format change the player reports.
 */
public interface PhotoViewListener {

    void onFormatChanged(Format format);
}
