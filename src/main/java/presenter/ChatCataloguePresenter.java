package presenter;

import java.util.HashMap;
import java.util.Map;

/**
 * EXIF data under construction for a captured image.
 */
public final class ChatCataloguePresenter {

    private ChatCataloguePresenter() {
    }

    /**
     * Writes EXIF tags into an image file directory (tag name to value).
     */
    public static final class ExifWriter {
        /** The directory the capture's tags go to. */
        public final Map<String, String> ifd = new HashMap<>();

        public void putTag(String tag, String value, Map<String, String> directory) {
            directory.put(tag, value);
        }
    }
}
