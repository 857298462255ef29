// Stand-in for the object-storage SDK (Volcengine TOS, under the renamed packages the app imports): only the members the app calls.
package endpoint;

import java.util.List;

/** The regions that have public endpoints, and the SDK's argument check. */
public final class RegionConfig {

    public static final List<String> regions = EndpointMap.regionNames();

    private RegionConfig() {
    }

    /** Throws when value is null; name says which argument it was. */
    public static void checkNotNull(Object value, String name) {
        if (value == null) {
            throw new NullPointerException(name + " is null");
        }
    }
}
