/*
 * Matches a code accepted by either of two matchers; CharMatchers.or creates one only when neither
 * side is ANY or NONE.
 */
package ucac;

import java.util.function.IntPredicate;

public final class OrMatcher implements CharMatcher2 {
    public final CharMatcher2 left;
    public final CharMatcher2 right;

    @Override
    public final IntPredicate negate() {
        return this.negateMatcher();
    }

    @Override
    public final boolean test(int ch) {
        // right is consulted only when left rejects the code.
        boolean leftMatches = this.left.test(ch);
        CharMatcher2 right = this.right;
        return leftMatches || right.test(ch);
    }

    @Override
    public final CharMatcher2 negateMatcher() {
        return CharMatchers.negated(this);
    }

    @Override
    public final boolean matches(char ch) {
        return this.test(ch);
    }

    public OrMatcher(CharMatcher2 left, CharMatcher2 right) {
        this.left = left;
        this.right = right;
    }
}
