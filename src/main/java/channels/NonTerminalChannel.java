package channels;

/**
 * Marks a parse channel that matches through the rules it expands to.
 */
public interface NonTerminalChannel {
}
