package codec;

/** Reading the fields of a parsed JSON object; {@link json.JsonObjectWrapper} is one. */
public interface JsonMap {

    String getString(String key);

    Integer getInteger(String key);

    Object get(String key);

    JsonMap getJsonMap(String key);
}
