/*
 * Matches a code equal to any of four stored chars. ofFour builds one only for four distinct chars
 * that MIXED_TWO does not all accept, and negation always wraps it in a NotMatcher.
 */
package ucac;

import java.util.function.IntPredicate;

public final class FourCharMatcher implements CharMatcher2 {
    public final char first;
    public final char second;
    public final char third;
    public final char fourth;

    @Override
    public final IntPredicate negate() {
        return this.negateMatcher();
    }

    @Override
    public final boolean test(int ch) {
        char c = this.first;
        char c1 = this.second;
        char c2 = this.third;
        char c3 = this.fourth;
        // Each char widens to int before comparing, so codes above 0xFFFF never match; evaluation
        // stops at the first equal char.
        return ch == c || ch == c1 || ch == c2 || ch == c3;
    }

    @Override
    public final CharMatcher2 negateMatcher() {
        return CharMatchers.negated(this);
    }

    @Override
    public final boolean matches(char ch) {
        return this.test(ch);
    }

    public FourCharMatcher(char first, char second, char third, char fourth) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }
}
