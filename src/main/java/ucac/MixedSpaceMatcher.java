/*
 * Matches a fixed code set chosen by mode: mode 0 accepts space, tab and NUL (codes 32, 9, 0), and
 * any other mode accepts '\n' and '\r' (10, 13). matches widens the char and calls test, and
 * negation always gives a NotMatcher wrapping this.
 */
package ucac;

import java.util.function.IntPredicate;

public final class MixedSpaceMatcher implements CharMatcher2 {
    /**
     * CharMatcher2 shares a mode 3 instance as SET_THREE, which ofTwo reuses for the pair '\n' and
     * '\r'.
     */
    public final int mode;

    @Override
    public final IntPredicate negate() {
        switch (this.mode) {
            case 0:
                int i = CharMatchers.ZERO;
                break;
            default:
                i = CharMatchers.ZERO;
        }
        return this.negateMatcher();
    }

    @Override
    public final boolean test(int ch) {
        switch(this.mode) {
            case 0:
                int i = CharMatchers.ZERO;
                return ch == 32 || ch == 9 || ch == 0;
            default:
                i = CharMatchers.ZERO;
                return ch == 10 || ch == 13;
        }
    }

    @Override
    public final CharMatcher2 negateMatcher() {
        switch(this.mode) {
            case 0:
                return CharMatchers.negated(this);
            default:
                return CharMatchers.negated(this);
        }
    }

    @Override
    public final boolean matches(char ch) {
        switch(this.mode) {
            case 0:
                int i = CharMatchers.ZERO;
                break;
            default:
                i = CharMatchers.ZERO;
        }
        return this.test(ch);
    }

    public MixedSpaceMatcher(int mode) {
        this.mode = mode;
    }
}
