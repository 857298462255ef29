/*
 * Matches a character code equal to either of two stored chars; the char and int entry points
 * share test, and negation is handed to CharMatchers.negated.
 */
package ucac;

import java.util.function.IntPredicate;

public final class TwoCharMatcher implements CharMatcher2
{
  public final char c1;
  public final char c2;

  public TwoCharMatcher (final char c1, final char c2)
  {
    this.c1 = c1;
    this.c2 = c2;
  }

  @Override
  public final boolean test (final int ch)
  {
    // When c1 equals c2 this acts as a single-char match.
    return (ch == c1) || (ch == c2);
  }

  @Override
  public final CharMatcher2 negateMatcher ()
  {
    return CharMatchers.negated (this);
  }

  @Override public final boolean matches (final char ch) { return test (ch); }
  @Override public final IntPredicate negate () { return negateMatcher (); }
}
