package jsontree;

import json.JsonParser;

/** The app's JSON facade ({@link JsonParser}) under the name these callers use; parse and parseElement give the JSON tree of a text, to put into another object. */
public class JsonTreeParser extends JsonParser {

    public static json.JsonObjectWrapper parseElement(String text) {
        return parse(text);
    }
}
