package android.support.v4.media;

import json.JsonParser;

/**
 * JSON text to an entity of the given class, through the app's JsonParser. Blank text gives null.
 */
public final class GsonUtils {

    public static Object fromJson(Class type, String json) {
        return JsonParser.fromJson(type, json);
    }

    public static Object instantiate(Class type, String json) {
        return JsonParser.fromJson(type, json);
    }
}
