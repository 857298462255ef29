/*
 * Matcher that accepts every input: test and matches return true for any value, and negating the
 * shared CharMatcher2.ANY instance yields NONE.
 */
package ucac;

import java.util.function.IntPredicate;

public final class AnyMatcher implements CharMatcher2 {
    @Override
    public final IntPredicate negate() {
        int i = CharMatchers.ZERO;
        return this.negateMatcher();
    }

    @Override
    public final boolean test(int ch) {
        int i = CharMatchers.ZERO;
        return true;
    }

    @Override
    public final CharMatcher2 negateMatcher() {
        return CharMatchers.negated(this);
    }

    @Override
    public final boolean matches(char ch) {
        int i = CharMatchers.ZERO;
        this.test(ch);
        return true;
    }
}
