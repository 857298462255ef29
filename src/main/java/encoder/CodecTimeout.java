package encoder;

import android.media.MediaCodec;

/**
 * Stops a codec whose data did not reach the expected timestamp in time. pending is set while the
 * timeout is armed; buffer is the data still held for the codec.
 */
public final class CodecTimeout {
    public final String tag;
    public final MediaCodec codec;
    public boolean pending;
    public Object buffer;

    public CodecTimeout(String tag, MediaCodec codec) {
        this.tag = tag;
        this.codec = codec;
    }

    /** Stops the codec and frees it. */
    public void release() {
        codec.stop();
        codec.release();
    }
}
