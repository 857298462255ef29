package json;

/**
 * Parses JSON text into an {@link EasyJSONObject} for reading single fields.
 */
public class EasyJSON {

    /** Blank text parses to null. */
    public static EasyJSONObject parse(String json) {
        JsonObjectWrapper parsed = JsonParser.parse(json);
        return parsed == null ? null : new EasyJSONObject(parsed.element);
    }
}
