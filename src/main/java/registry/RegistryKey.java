package registry;

/**
 * The workaround that stops the encoder's input before the encoder itself is stopped; registered
 * in Registry on devices that need it.
 */
public interface RegistryKey {
}
