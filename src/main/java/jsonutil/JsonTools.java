package jsonutil;

import json.JsonParser;

/** The app's JSON facade ({@link JsonParser}) under the name these callers use. */
public class JsonTools extends JsonParser {
}
