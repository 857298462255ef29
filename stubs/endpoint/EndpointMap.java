// Stand-in for the object-storage SDK (Volcengine TOS, under the renamed packages the app imports): only the members the app calls.
package endpoint;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The public endpoints of each region, and the SDK's default User-Agent text. */
public final class EndpointMap {

    /** The User-Agent requests carry when the app sets no details of its own. */
    public static final String defaultEndpoint = "ve-tos-android-sdk-standin/1.0";

    private static final Map<String, List<String>> REGION_ENDPOINTS;

    static {
        Map<String, List<String>> map = new LinkedHashMap<>();
        map.put("cn-beijing", Collections.singletonList("tos-cn-beijing.volces.com"));
        map.put("cn-shanghai", Collections.singletonList("tos-cn-shanghai.volces.com"));
        map.put("cn-guangzhou", Collections.singletonList("tos-cn-guangzhou.volces.com"));
        map.put("cn-hongkong", Collections.singletonList("tos-cn-hongkong.volces.com"));
        map.put("ap-southeast-1", Collections.singletonList("tos-ap-southeast-1.volces.com"));
        REGION_ENDPOINTS = Collections.unmodifiableMap(map);
    }

    private EndpointMap() {
    }

    public static Map<String, List<String>> getRegionEndpoints() {
        return REGION_ENDPOINTS;
    }

    static List<String> regionNames() {
        return Arrays.asList(REGION_ENDPOINTS.keySet().toArray(new String[0]));
    }
}
