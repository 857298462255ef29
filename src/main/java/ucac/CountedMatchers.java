package ucac;

import java.util.function.IntPredicate;

/**
 * Holder for the mode-switched matcher behind CharMatcher2.MIXED_TWO and MIXED_FOUR.
 */
public final class CountedMatchers {

    private CountedMatchers() {
    }

    /**
     * Mode 2 matches exactly the four chars space, tab, '\n' and '\r' (CharMatchers.ofFour reuses
     * MIXED_TWO only when it matches all four requested chars). Any other mode matches only '\\'.
     */
    public static final class CountedMatcher implements CharMatcher2 {
        public final int mode;

        public CountedMatcher(int mode) {
            this.mode = mode;
        }

        @Override
        public final boolean test(int ch) {
            switch (this.mode) {
                case 2:
                    return ch == 32 || ch == 9 || ch == 10 || ch == 13;
                default:
                    return ch == 92;
            }
        }

        @Override
        public final CharMatcher2 negateMatcher() {
            return CharMatchers.negated(this);
        }

        @Override
        public final boolean matches(char ch) {
            return this.test(ch);
        }

        @Override
        public final IntPredicate negate() {
            return this.negateMatcher();
        }
    }
}
