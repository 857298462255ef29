/*
 * Matches any code whose bit is set in the given BitSet; anyOf builds one for the ASCII part of
 * inputs of five or more chars.
 */
package ucac;

import java.util.BitSet;
import java.util.function.IntPredicate;

public final class BitSetMatcher implements CharMatcher2 {

    public final BitSet bits;

    @Override
    public final IntPredicate negate() {
        return this.negateMatcher();
    }

    @Override
    public final boolean test(int ch) {
        // A negative ch makes BitSet.get throw IndexOutOfBoundsException.
        return this.bits.get(ch);
    }

    @Override
    public final CharMatcher2 negateMatcher() {
        return CharMatchers.negated(this);
    }

    @Override
    public final boolean matches(char ch) {
        return this.test(ch);
    }

    public BitSetMatcher(BitSet bits) {
        this.bits = bits;
    }

}
