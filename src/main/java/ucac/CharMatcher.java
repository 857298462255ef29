/*
 * Matches exactly one stored char by comparing the int code passed to test with ch0; matches
 * widens a char into the same test, and both negation methods end in CharMatchers.negated.
 */
package ucac;

import java.util.function.IntPredicate;

public final class CharMatcher implements CharMatcher2
{
  public final char ch0;

  public CharMatcher (final char ch0)
  {
    this.ch0 = ch0;
  }

  @Override
  public final boolean test (final int ch)
  {
    return ch == ch0;
  }

  @Override
  public final CharMatcher2 negateMatcher ()
  {
    return CharMatchers.negated (this);
  }

  @Override public final boolean matches (final char ch) { return test (ch); }
  @Override public final IntPredicate negate () { return negateMatcher (); }
}
