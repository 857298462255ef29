package codec;

import json.JsonParser;

/** The app's JSON facade ({@link JsonParser}) under the name these callers use. */
public class HistoryEntityCodec extends JsonParser {

    public static String encode(Object obj) {
        return toJson(obj);
    }

    public static String decodeFields(Object entity) {
        return toJson(entity);
    }

    public static String parseResult(Object entity) {
        return toJson(entity);
    }

    // The JSON tree of a text, to put into another object.
    public static json.JsonObjectWrapper decode(String text) {
        return parse(text);
    }
}
