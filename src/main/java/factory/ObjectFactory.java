package factory;

/**
 * Makes a new, empty collection for a deserializer to fill.
 */
public interface ObjectFactory {

    Object createCollection();
}
