/*
 * Inverts the wrapped matcher: test returns the opposite of inner.test for the same code.
 */
package ucac;

import java.util.function.IntPredicate;

public final class NotMatcher implements CharMatcher2 {
    public final CharMatcher2 inner;

    @Override
    public final IntPredicate negate() {
        return this.negateMatcher();
    }

    @Override
    public final boolean test(int ch) {
        return !this.inner.test(ch);
    }

    @Override
    public final CharMatcher2 negateMatcher() {
        // Negating again wraps this in another NotMatcher rather than returning inner.
        return CharMatchers.negated(this);
    }

    @Override
    public final boolean matches(char ch) {
        return this.test(ch);
    }

    public NotMatcher(CharMatcher2 inner) {
        this.inner = inner;
    }
}
