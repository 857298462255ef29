package app.wellevex.work;

/**
 * The dynamic range of a stream: its encoding and bit depth. DEFAULT_CONTEXT (0, 0) means none
 * was asked for.
 */
public final class DeserializationContext {

    public static final DeserializationContext DEFAULT_CONTEXT = new DeserializationContext(0, 0);

    public final int encoding;
    public final int bitDepth;

    public DeserializationContext(int encoding, int bitDepth) {
        this.encoding = encoding;
        this.bitDepth = bitDepth;
    }
}
