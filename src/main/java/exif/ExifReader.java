package exif;

import android.media.ExifInterface;

import java.io.IOException;

/**
 * Reads the EXIF tags of an image file, with the default value before the tag name.
 */
public class ExifReader {
    public final ExifInterface exif;

    public ExifReader(String path) throws IOException {
        this.exif = new ExifInterface(path);
    }

    /** The tag's value as an int, or defaultValue when the tag is missing or not a number. */
    public int getAttributeInt(int defaultValue, String tag) {
        return exif.getAttributeInt(tag, defaultValue);
    }
}
