/*
 * Tests one character code against a fixed set picked by an integer kind and leaves negation to
 * CharMatchers. The char-based matches and the IntPredicate negate both route through test and
 * negateMatcher, so all entry points agree for every kind.
 */
package ucac;

import java.util.function.IntPredicate;

public final class CharKindMatcher implements CharMatcher2
{
  public final int kind;

  public CharKindMatcher (final int kind)
  {
    this.kind = kind;
  }

  @Override
  public final boolean test (final int ch)
  {
    // value is not used; the read only touches CharMatchers
    final int unused = CharMatchers.ZERO;
    // Kind 0 accepts only '#', kind 1 accepts 9, 32 or 160, and any other kind, negative ones
    // included, accepts only 9; for example kind 5 with ch 32 gives false.
    switch (kind)
    {
      case 0:
        return ch == '#';
      case 1:
        return (ch == 9) || (ch == 32) || (ch == 160);
      default:
        return ch == 9;
    }
  }

  @Override
  public final CharMatcher2 negateMatcher ()
  {
    switch (kind)
    {
      case 0:
        return CharMatchers.negated (this);
      case 1:
        return CharMatchers.negated (this);
      default:
        return CharMatchers.negated (this);
    }
  }

  @Override public final boolean matches (final char ch) { return test (ch); }
  @Override public final IntPredicate negate () { return negateMatcher (); }
}
