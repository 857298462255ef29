/*
 * Matches a small fixed set of ASCII codes chosen by mode: mode 0 accepts space and tab, mode 1
 * adds '\n', and any other mode accepts only '\n'. matches widens its char to int and calls test,
 * and negation always yields a NotMatcher wrapping this.
 */
package ucac;

import java.util.function.IntPredicate;

public final class AsciiSpaceMatcher implements CharMatcher2 {
    /**
     * Fixed at construction; CharMatcher2 shares instances for modes 0, 1 and 3.
     */
    public final int mode;

    @Override
    public final IntPredicate negate() {
        switch (this.mode) {
            case 1:
                int i = CharMatchers.ZERO;
                break;
            default:
                i = CharMatchers.ZERO;
                break;
        }
        return this.negateMatcher();
    }

    @Override
    public final boolean test(int ch) {
        // Codes 32 and 9 are space and tab, and 10 is line feed.
        switch(this.mode) {
            case 0:
                int i = CharMatchers.ZERO;
                return ch == 32 || ch == 9;
            case 1:
                i = CharMatchers.ZERO;
                return ch == 32 || ch == 9 || ch == 10;
            default:
                i = CharMatchers.ZERO;
                return ch == 10;
        }
    }

    @Override
    public final CharMatcher2 negateMatcher() {
        switch (this.mode) {
            case 0:
                return CharMatchers.negated(this);
            case 1:
                return CharMatchers.negated(this);
            default:
                return CharMatchers.negated(this);
        }
    }

    @Override
    public final boolean matches(char ch) {
        switch (this.mode) {
            case 0:
                int i = CharMatchers.ZERO;
                break;
            case 1:
                i = CharMatchers.ZERO;
                break;
            default:
                i = CharMatchers.ZERO;
                break;
        }
        return this.test(ch);
    }

    public AsciiSpaceMatcher(int mode) {
        this.mode = mode;
    }
}
