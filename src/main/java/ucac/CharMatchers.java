/*
 * Factory functions that build a CharMatcher2 for a set of characters, reusing shared CharMatcher2
 * constants where one accepts every requested char. anyOf and anyOfChars dispatch on length to
 * ofOne through ofFour, which drop duplicates and fall through to one another. Longer input is
 * split into an ASCII BitSetMatcher and a non-ASCII matcher joined with or. negated and or
 * simplify by reference against NONE and ANY.
 */
package ucac;

import java.util.BitSet;
import java.util.Objects;

public final class CharMatchers {

    public static final int ZERO;
    /**
     * Maps NONE to ANY and ANY to NONE by reference; any other matcher, including a NotMatcher, is
     * wrapped in a new NotMatcher, so negating twice nests two wrappers.
     */
    public static CharMatcher2 negated(CharMatcher2 self) {
        CharMatcher2 next = CharMatcher2.NONE;
        if (self == next) {
            next = CharMatcher2.ANY;
        } else if (self != CharMatcher2.ANY) {
            next = new NotMatcher(self);
        }
        return next;
    }
    /**
     * If either side is ANY the result is ANY; a NONE side yields the other side; otherwise a new
     * OrMatcher(lh, rh) is built. A null rh throws NullPointerException.
     */
    public static CharMatcher2 or(CharMatcher2 lh, CharMatcher2 rh) {
        Objects.requireNonNull(rh);
        CharMatcher2 next = CharMatcher2.ANY;
        if (lh != next && rh != next) {
            WhitespaceMatcher none = CharMatcher2.NONE;
            if (lh == none) {
                lh = rh;
                return lh;
            } else if (rh == none) {
                return lh;
            } else {
                next = new OrMatcher(lh, rh);
            }
        }
        lh = next;
        return lh;
    }
    /**
     * Lengths 0 to 4 go to NONE or ofOne through ofFour. Longer input such as "abcdé" puts a to d
     * into a BitSet and é into others, giving or(BitSetMatcher, ofOne('é')).
     */
    public static CharMatcher2 anyOf(CharSequence chars) {
        int length = chars.length();
        if (length != 0) {
            int n = 0;
            if (length != 1) {
                if (length != 2) {
                    if (length != 3) {
                        if (length != 4) {
                            int end = chars.length();
                            BitSetMatcher bitSetMatcher = null;
                            StringBuilder others = null;
                            BitSet asciis = null;
                            // Chars up to 127 set a bit; larger ones are appended to others once
                            // each, with indexOf skipping repeats.
                            for (; n < end; n++) {
                                char c = chars.charAt(n);
                                if (c <= 127) {
                                    if (asciis == null) {
                                        asciis = new BitSet();
                                    }
                                    asciis.set(c);
                                } else {
                                    if (others == null) {
                                        others = new StringBuilder();
                                    }
                                    if (indexOf(others, c) == -1) {
                                        others.append(c);
                                    }
                                }
                            }
                            String otherStr;
                            if (others == null) {
                                otherStr = null;
                            } else {
                                otherStr = others.toString();
                            }
                            CharMatcher2 otherMatcher;
                            if (otherStr != null && !otherStr.isEmpty()) {
                                // Four or fewer distinct non-ASCII chars recurse into anyOf, which
                                // then goes straight to ofOne through ofFour; more use a
                                // StringCharMatcher.
                                if (otherStr.length() <= 4) {
                                    otherMatcher = anyOf(others);
                                } else {
                                    otherMatcher = new StringCharMatcher(otherStr);
                                }
                            } else {
                                otherMatcher = null;
                            }
                            if (asciis != null && asciis.cardinality() != 0) {
                                bitSetMatcher = new BitSetMatcher(asciis);
                            }
                            int default_flag = CharMatcher2Defaults.DEFAULT_FLAG;
                            if (bitSetMatcher == null && otherMatcher == null) {
                                throw new AssertionError();
                            } else if (bitSetMatcher != null && otherMatcher != null) {
                                return or(bitSetMatcher, otherMatcher);
                            } else if (bitSetMatcher != null) {
                                return bitSetMatcher;
                            } else {
                                return otherMatcher;
                            }
                        } else {
                            return ofFour(chars.charAt(0), chars.charAt(1), chars.charAt(2), chars.charAt(3));
                        }
                    } else {
                        return ofThree(chars.charAt(0), chars.charAt(1), chars.charAt(2));
                    }
                } else {
                    return ofTwo(chars.charAt(0), chars.charAt(1));
                }
            } else {
                return ofOne(chars.charAt(0));
            }
        } else {
            return CharMatcher2.NONE;
        }
    }
    /**
     * Same length dispatch as anyOf over an array; five or more chars are copied into a String and
     * passed to anyOf.
     */
    public static CharMatcher2 anyOfChars(char... chars) {
        int length = chars.length;
        if (length != 0) {
            if (length != 1) {
                if (length != 2) {
                    if (length != 3) {
                        if (length != 4) {
                            return anyOf(String.valueOf(chars));
                        } else {
                            return ofFour(chars[0], chars[1], chars[2], chars[3]);
                        }
                    } else {
                        return ofThree(chars[0], chars[1], chars[2]);
                    }
                } else {
                    return ofTwo(chars[0], chars[1]);
                }
            } else {
                return ofOne(chars[0]);
            }
        } else {
            return CharMatcher2.NONE;
        }
    }
    /**
     * Equal chars collapse to ofOne. Otherwise RANGE_ZERO, which accepts exactly space and tab, or
     * SET_THREE, exactly '\n' and '\r', is reused when it accepts both, so ('\t', ' ') returns
     * RANGE_ZERO; any other pair gets a new TwoCharMatcher.
     */
    public static CharMatcher2 ofTwo(char a, char b) {
        CharMatcher2 sp;
        if (a == b) {
            sp = ofOne(a);
        } else {
            sp = CharMatcher2.RANGE_ZERO;
            if (!sp.matches(a) || !sp.matches(b)) {
                sp = CharMatcher2.SET_THREE;
                if (!sp.matches(a) || !sp.matches(b)) {
                    sp = new TwoCharMatcher(a, b);
                }
            }
        }
        return sp;
    }
    /**
     * Linear scan from index 0 returning the first position holding c, or -1: ("abca", 'a') gives
     * 0 and ("abc", 'z') gives -1. The max and min bounds reduce to 0 and the full length.
     */
    public static int indexOf(CharSequence chars, char c) {
        int startIndex = chars.length();
        int index = Math.max(0, 0);
        int last = Math.min(chars.length(), startIndex);
        while (index < last) {
            if (c == chars.charAt(index)) {
                startIndex = index;
                return startIndex;
            }
            index++;
        }
        startIndex = -1;
        return startIndex;
    }
    /**
     * Removes one duplicate and delegates to ofThree: if a equals a later char, a is dropped, so
     * ('x','y','x','z') becomes ofThree('y','x','z'); if b equals c or d, b is dropped; if only c
     * equals d, d is dropped. Four distinct chars return MIXED_TWO if it accepts all four, else a
     * new FourCharMatcher.
     */
    public static CharMatcher2 ofFour(char a, char b, char c, char d) {
        CharMatcher2 bounds;
        if (a == b && b == c && c == d) {
            bounds = ofOne(a);
        } else if (a != b && a != c && a != d) {
            if (b != c && b != d) {
                if (c == d) {
                    bounds = ofThree(a, b, c);
                } else {
                    bounds = CharMatcher2.MIXED_TWO;
                    if (!bounds.matches(a) || !bounds.matches(b) || !bounds.matches(c) || !bounds.matches(d)) {
                        bounds = new FourCharMatcher(a, b, c, d);
                    }
                }
            } else {
                bounds = ofThree(a, c, d);
            }
        } else {
            bounds = ofThree(b, c, d);
        }
        return bounds;
    }
    /**
     * Returns the first of CONST_THREE, RANGE_THREE and SINGLE_THREE whose matches accepts a,
     * tried in that order; RANGE_THREE accepts only '\n'. If none does, a new CharMatcher(a) is
     * built.
     */
    public static CharMatcher2 ofOne(char a) {
        CharMatcher2 bounds = CharMatcher2.CONST_THREE;
        if (bounds.matches(a)) {
            return bounds;
        } else {
            bounds = CharMatcher2.RANGE_THREE;
            if (bounds.matches(a)) {
                return bounds;
            } else {
                bounds = CharMatcher2.SINGLE_THREE;
                if (bounds.matches(a)) {
                    return bounds;
                } else {
                    return new CharMatcher(a);
                }
            }
        }
    }
    /**
     * All equal gives ofOne(a). If a equals b or c, a is dropped and ofTwo(b, c) runs, so
     * ('q','q','r') gives ofTwo('q','r'). If only b equals c, ofTwo(a, c) runs; three distinct
     * chars give a new ThreeCharMatcher.
     */
    public static CharMatcher2 ofThree(char a, char b, char c) {
        return a == b && b == c ? ofOne(a) : (a != b && a != c ? (b == c ? ofTwo(a, c) : new ThreeCharMatcher(a, b, c)) : ofTwo(b, c));
    }

    static {
        ZERO = 0;
        // reading NONE forces the shared matcher constants to initialize
        WhitespaceMatcher none = CharMatcher2.NONE;
    }
}
