package app.codec;

/**
 * Looks up the media codecs for a format.
 */
public final class CodecLookup {

    private CodecLookup() {
    }

    /** Scores one codec; a higher score puts it earlier in the list. */
    public interface Matcher {
        int isSoftwareDecoder(Object codecInfo);
    }
}
