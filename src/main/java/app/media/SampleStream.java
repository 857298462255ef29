/*
 * Contract for a sample stream: readiness, error surfacing, reading samples into a buffer and
 * skipping to a position.
 */
package app.media;

import androidx.media3.decoder.DecoderInputBuffer;
import androidx.media3.exoplayer.FormatHolder;

public interface SampleStream {
    boolean isReady();

    void maybeThrowError();

    int readData(FormatHolder formatHolder, DecoderInputBuffer decoderInputBuffer, int readFlags);

    int skipData(long positionUs);
}
