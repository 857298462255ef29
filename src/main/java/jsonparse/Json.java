package jsonparse;

import json.JsonParser;

/** The app's JSON facade ({@link JsonParser}) under the name these callers use. */
public class Json extends JsonParser {
}
