package payload;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

/**
 * Reads JSON text into a tree value that a RequestPayload can hold.
 */
public final class JsonValueParser {

    private JsonValueParser() {
    }

    public static JsonElement parse(String json) {
        return JsonParser.parseString(json);
    }
}
