package channels;

/**
 * Marks a parse channel whose input may be skipped.
 */
public interface SkippableChannel {
}
