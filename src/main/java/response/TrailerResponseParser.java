package response;

/**
 * Turns the "result" JSON of a goods-trailer reply into the entity the listener expects.
 */
public interface TrailerResponseParser {
    Object parse(String resultJson);
}
