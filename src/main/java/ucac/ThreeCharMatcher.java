/*
 * Matches a code equal to any of three stored chars; ofThree builds one only when the three chars
 * are distinct, and negation always wraps it in a NotMatcher.
 */
package ucac;

import java.util.function.IntPredicate;

public final class ThreeCharMatcher implements CharMatcher2 {
    public final char first;
    public final char second;
    public final char third;

    @Override
    public final IntPredicate negate() {
        return this.negateMatcher();
    }

    @Override
    public final boolean test(int ch) {
        char c = this.first;
        char c1 = this.second;
        char c2 = this.third;
        // Each char widens to int before comparing, so codes above 0xFFFF never match.
        return ch == c || ch == c1 || ch == c2;
    }

    @Override
    public final CharMatcher2 negateMatcher() {
        return CharMatchers.negated(this);
    }

    @Override
    public final boolean matches(char ch) {
        return this.test(ch);
    }

    public ThreeCharMatcher(char first, char second, char third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }
}
