package media;

import androidx.media3.common.C;
import androidx.media3.common.Format;
import androidx.media3.common.MimeTypes;
import androidx.media3.extractor.Extractor;
import androidx.media3.extractor.ExtractorInput;
import androidx.media3.extractor.ExtractorOutput;
import androidx.media3.extractor.PositionHolder;
import androidx.media3.extractor.SeekMap;
import androidx.media3.extractor.TrackOutput;

import java.io.IOException;

/**
 * Sources the default media source factory falls back to. media3 keeps its own copy of Source
 * (DefaultMediaSourceFactory.UnknownSubtitlesExtractor) package-private.
 */
public final class DefaultSources {

    private DefaultSources() {
    }

    /**
     * Extractor for a subtitle format no parser supports: it declares one text track whose sample
     * type is text/x-unknown (codecs keep the original mime type), so the track is listed but
     * never rendered, and it reads past every byte of the input without emitting samples.
     */
    public static final class Source implements Extractor {
        private final Format format;

        public Source(Format format) {
            this.format = format;
        }

        @Override
        public boolean sniff(ExtractorInput input) {
            return true;
        }

        @Override
        public void init(ExtractorOutput output) {
            TrackOutput trackOutput = output.track(0, C.TRACK_TYPE_TEXT);
            output.seekMap(new SeekMap.Unseekable(C.TIME_UNSET));
            output.endTracks();
            trackOutput.format(format.buildUpon().setSampleMimeType(MimeTypes.TEXT_UNKNOWN).setCodecs(format.sampleMimeType).build());
        }

        @Override
        public int read(ExtractorInput input, PositionHolder seekPosition) throws IOException {
            int skipResult = input.skip(Integer.MAX_VALUE);
            return skipResult == C.RESULT_END_OF_INPUT ? RESULT_END_OF_INPUT : RESULT_CONTINUE;
        }

        /** Nothing is buffered between reads, so there is no position to reset. */
        @Override
        public void seek(long position, long timeUs) {
        }

        /** Holds no resources. */
        @Override
        public void release() {
        }
    }
}
