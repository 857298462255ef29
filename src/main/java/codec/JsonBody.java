package codec;

import json.JsonObjectWrapper;

/** A JSON request body built with put(value, key): the app's {@link JsonObjectWrapper} under the name these callers use. */
public class JsonBody extends JsonObjectWrapper {
}
