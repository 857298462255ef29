package json;

/** Reading the fields of a parsed JSON object; {@link JsonObjectWrapper} is one. */
public interface JsonRecord {

    String getString(String key);

    Integer getInteger(String key);

    Integer getInt(String key);
}
