package camera;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Freezes capture options for a request.
 */
public final class RequestFactory {

    /** An unmodifiable copy: later changes to options do not reach the request. */
    public static Map<String, Object> build(CaptureOptions options) {
        return Collections.unmodifiableMap(new LinkedHashMap<>(options.options));
    }

    private RequestFactory() {
    }
}
