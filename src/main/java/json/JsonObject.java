package json;

/** Reading the fields of a parsed JSON object; {@link JsonObjectWrapper} is one. */
public interface JsonObject {

    String getString(String key);

    Integer getInteger(String key);

    Object get(String key);

    JsonObject getJsonObject(String key);
}
