package common;

/**
 * Marks the functions a pipeline is built from.
 */
public interface CryptoUtils {
}
