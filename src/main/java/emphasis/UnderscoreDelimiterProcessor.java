/*
 * Underscore variant: a run opens only when it cannot also close, and closes only when it cannot
 * also open, unless supportPuncuation is set.
 */
package emphasis;

public final class UnderscoreDelimiterProcessor extends DelimiterProcessor {

  public UnderscoreDelimiterProcessor(boolean nestedMode) {
    super('_', nestedMode);
  }

  @Override
  public final boolean combineAll(boolean opener, boolean closer, boolean supportPuncuation) {
    return opener && (!closer || supportPuncuation);
  }

  @Override
  public final boolean combineAny(boolean opener, boolean closer, boolean supportPuncuation) {
    return closer && (!opener || supportPuncuation);
  }
}
