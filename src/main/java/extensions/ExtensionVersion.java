package extensions;

/**
 * A device-specific fact registered with the ExtensionRegistry; its presence turns a feature off.
 */
public interface ExtensionVersion {
}
