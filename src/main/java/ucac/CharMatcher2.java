/*
 * Contract for character matchers: test on an int code, matches on a char, and negateMatcher
 * returning another CharMatcher2. It also holds shared instances, created in declaration order
 * when the interface initializes, which CharMatchers returns instead of allocating new ones.
 */
package ucac;

import java.util.function.IntPredicate;

public interface CharMatcher2 extends IntPredicate {
    @Override
    boolean test(int i);

    CharMatcher2 negateMatcher();

    boolean matches(char c);

    /**
     * or and negated compare against this exact instance: or drops it, and negated turns it into
     * ANY.
     */
    WhitespaceMatcher NONE = initNone();

    static WhitespaceMatcher initNone() {
        int i = CharMatcher2Defaults.DEFAULT_FLAG;
        return new WhitespaceMatcher(0);
    }

    AnyMatcher ANY = new AnyMatcher();

    WhitespaceMatcher CONST_THREE = new WhitespaceMatcher(3);
    CharKindMatcher SINGLE_THREE = new CharKindMatcher(3);
    AsciiSpaceMatcher RANGE_THREE = new AsciiSpaceMatcher(3);
    MixedSpaceMatcher SET_THREE = new MixedSpaceMatcher(3);

    CountedMatchers.CountedMatcher MIXED_FOUR = new CountedMatchers.CountedMatcher(4);
    CharKindMatcher SINGLE_ZERO = new CharKindMatcher(0);
    AsciiSpaceMatcher RANGE_ZERO = new AsciiSpaceMatcher(0);
    CharKindMatcher SINGLE_ONE = initOne();

    static CharKindMatcher initOne() {
        new MixedSpaceMatcher(0);
        return new CharKindMatcher(1);
    }

    AsciiSpaceMatcher RANGE_ONE = new AsciiSpaceMatcher(1);
    CountedMatchers.CountedMatcher MIXED_TWO = new CountedMatchers.CountedMatcher(2);

    WhitespaceMatcher CONST_TWO = new WhitespaceMatcher(2);
}
