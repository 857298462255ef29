/*
 * Matches any char contained in the string, found by a linear scan with CharMatchers.indexOf.
 */
package ucac;

import java.util.function.IntPredicate;

public final class StringCharMatcher implements CharMatcher2 {
    public final String chars;

    @Override
    public final IntPredicate negate() {
        return this.negateMatcher();
    }

    @Override
    public final boolean test(int ch) {
        // The int is cast to char, keeping its low 16 bits, so 0x10041 is looked up as 'A'.
        return CharMatchers.indexOf(chars, (char)ch) != -1;
    }

    @Override
    public final boolean matches(char ch) {
        return this.test(ch);
    }

    @Override
    public final CharMatcher2 negateMatcher() {
        return CharMatchers.negated(this);
    }

    public StringCharMatcher(String chars) {
        this.chars = chars;
    }
}
