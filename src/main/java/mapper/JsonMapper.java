package mapper;

import json.JsonParser;

/** The app's JSON facade ({@link JsonParser}) under the name these callers use. */
public class JsonMapper extends JsonParser {

    public static <T> T deserialize(Class<T> cls, String json) {
        return fromJson(cls, json);
    }
}
