package text;

/**
 * One child of a text node.
 */
public interface CharSequenceType {
}
