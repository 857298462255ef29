package codec;

import androidx.media3.common.Format;

/**
 * One media codec: its name and the MIME type it handles.
 */
public final class CodecInfo {

    public final String name;
    public final String mimeType;

    public CodecInfo(String name, String mimeType) {
        this.name = name;
        this.mimeType = mimeType;
    }

    /** Whether the codec handles the format's sample MIME type. */
    public boolean isFormatSupported(Format format) throws CodecSelector.QueryException {
        return mimeType.equals(format.sampleMimeType);
    }
}
