package json;

/** A parsed JSON object read field by field; {@link JsonObjectWrapper} is one. */
public interface JsonNode extends JsonObject {
}
