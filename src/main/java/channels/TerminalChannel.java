package channels;

/**
 * Marks a parse channel that matches input directly.
 */
public interface TerminalChannel {
}
