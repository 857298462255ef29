/*
 * Classifies a character code as whitespace according to an integer kind and leaves negation to
 * CharMatchers; matches and negate reuse test and negateMatcher.
 */
package ucac;

import java.util.function.IntPredicate;

public final class WhitespaceMatcher implements CharMatcher2
{
  public final int kind;

  public WhitespaceMatcher (final int kind)
  {
    this.kind = kind;
  }

  @Override
  public final boolean test (final int ch)
  {
    // value is not used; the read only touches CharMatchers
    final int unused = CharMatchers.ZERO;
    // Kind 0 matches nothing, kind 2 accepts 32, 9, 10, 13 or 160, and every other kind, including
    // 1, accepts only 32; for example kind 1 with ch 9 gives false.
    switch (kind)
    {
      case 0:
        return false;
      case 2:
        return (ch == 32) || (ch == 9) || (ch == 10) || (ch == 13) || (ch == 160);
      default:
        return ch == 32;
    }
  }

  @Override
  public final CharMatcher2 negateMatcher ()
  {
    // Every kind takes the same call, so the negation path does not depend on kind.
    switch (kind)
    {
      case 0:
        return CharMatchers.negated (this);
      case 2:
        return CharMatchers.negated (this);
      default:
        return CharMatchers.negated (this);
    }
  }

  @Override public final boolean matches (final char ch) { return test (ch); }
  /**
   * Returns the same CharMatchers negation as negateMatcher.
   */
  @Override public final IntPredicate negate () { return negateMatcher (); }
}
