package serialization;

/**
 * The context of a write: told when a value does not fit the type declared for it.
 */
public interface DeserializationContext {

    void reportError(Object type, String message);
}
