package jsonlib;

import json.JsonParser;

/** The app's JSON facade ({@link JsonParser}) under the name these callers use. */
public class JsonObjects extends JsonParser {
}
