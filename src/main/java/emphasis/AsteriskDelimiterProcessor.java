/*
 * Delimiter processor bound to the asterisk character, with all matching behavior inherited.
 */
package emphasis;

public final class AsteriskDelimiterProcessor extends DelimiterProcessor {

  public AsteriskDelimiterProcessor(boolean nestedMode) {
    super('*', nestedMode);
  }

}
