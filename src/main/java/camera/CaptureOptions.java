package camera;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Capture request options being put together, by option id.
 */
public final class CaptureOptions {

    public final Map<String, Object> options = new LinkedHashMap<>();

    public static CaptureOptions create() {
        return new CaptureOptions();
    }

    /** A later value for the same id replaces the earlier one. */
    public void set(String id, Object value) {
        options.put(id, value);
    }
}
