/*
 * Stand-in for Strategy of the rolling text library com.yy.mobile.rollingtextview (not served by
 * Maven Central); it is not that library. It makes the two strategies the app rolls with: the
 * carry roll, where the text counts like an odometer from the old value to the new one, and the
 * plain roll, where each column turns on its own.
 */
package com.yy.mobile.rollingtextview.strategy;

import java.util.ArrayList;
import java.util.List;

public final class Strategy {

    /** Most steps one roll shows; a longer count keeps its last steps. */
    private static final int MAX_STEPS = 100;

    private Strategy() {
    }

    /**
     * Rolls the text the way an odometer counts in {@code direction}: when the whole text is a number
     * in one character order, it counts one unit at a time from the old number to the new one (every
     * column gets one character per unit, so higher columns turn exactly when lower ones carry).
     * Otherwise each column turns on its own through its order in {@code direction}; columns whose
     * characters are in no common order change at once.
     */
    public static CharOrderStrategy CarryAnimation(Direction direction) {
        return (source, target, index, charOrders) -> carry(direction.step, source, target, index, charOrders);
    }

    /**
     * Rolls each column on its own, straight through its character order from the old character to
     * the new one (a digit 2 going to 5 shows 2, 3, 4, 5); columns whose characters are in no common
     * order change at once. The app's plain strategies hand on to this one.
     */
    public static CharOrderStrategy NormalAnimation() {
        return Strategy::straight;
    }

    private static List<Character> straight(CharSequence source, CharSequence target, int index,
            List<CharSequence> charOrders) {
        char from = source.charAt(index);
        char to = target.charAt(index);
        CharSequence order = orderOf(charOrders, from, to);
        if (order == null || from == CharOrderStrategy.BLANK || to == CharOrderStrategy.BLANK) {
            return direct(from, to);
        }
        int start = indexIn(order, from);
        int end = indexIn(order, to);
        int step = end >= start ? 1 : -1;
        List<Character> chars = new ArrayList<>();
        for (int i = start; i != end; i += step) {
            chars.add(order.charAt(i));
        }
        chars.add(to);
        return chars;
    }

    private static List<Character> carry(int step, CharSequence source, CharSequence target, int index,
            List<CharSequence> charOrders) {
        char from = source.charAt(index);
        char to = target.charAt(index);
        CharSequence order = orderOf(charOrders, from, to);
        if (order == null) {
            return direct(from, to);
        }
        long base = order.length();
        List<Character> chars = new ArrayList<>();
        chars.add(from);
        try {
            // The whole text as one number: every column shows its digit of each value passed.
            long fromValue = value(source, order);
            long toValue = value(target, order);
            int places = source.length() - 1 - index;
            long unit = power(base, places);
            long modulus = power(base, source.length());
            long steps = Math.floorMod(Math.multiplyExact(toValue - fromValue, (long) step), modulus);
            for (long k = Math.max(1, steps - MAX_STEPS + 1); k <= steps; k++) {
                long value = Math.floorMod(fromValue + step * k, modulus);
                boolean leadingZero = places > 0 && value < unit;
                chars.add(leadingZero ? CharOrderStrategy.BLANK : order.charAt((int) (value / unit % base)));
            }
        } catch (ArithmeticException | IllegalArgumentException e) {
            // Not one number (or too long to count): this column turns on its own.
            int position = indexIn(order, from);
            long steps = Math.floorMod((indexIn(order, to) - position) * step, base);
            for (long k = 1; k <= steps; k++) {
                chars.add(order.charAt((int) Math.floorMod(position + step * k, base)));
            }
        }
        // The roll ends on the new text exactly (an empty column, a written leading zero).
        chars.set(chars.size() - 1, to);
        if (chars.size() == 1 && from != to) {
            chars.add(to);
        }
        return chars;
    }

    /** The text as a number in the order; leading blanks count as nothing. */
    private static long value(CharSequence text, CharSequence order) {
        long value = 0;
        boolean leading = true;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == CharOrderStrategy.BLANK && leading) {
                continue;
            }
            leading = false;
            int digit = c == CharOrderStrategy.BLANK ? -1 : indexIn(order, c);
            if (digit < 0) {
                throw new IllegalArgumentException("not in order: " + c);
            }
            value = Math.addExact(Math.multiplyExact(value, (long) order.length()), digit);
        }
        return value;
    }

    private static long power(long base, int exponent) {
        long result = 1;
        for (int i = 0; i < exponent; i++) {
            result = Math.multiplyExact(result, base);
        }
        return result;
    }

    /** The first order holding both characters (a blank fits any order); null when none does. */
    private static CharSequence orderOf(List<CharSequence> charOrders, char from, char to) {
        if (from == CharOrderStrategy.BLANK && to == CharOrderStrategy.BLANK) {
            return null;
        }
        for (CharSequence order : charOrders) {
            boolean hasFrom = from == CharOrderStrategy.BLANK || indexIn(order, from) >= 0;
            boolean hasTo = to == CharOrderStrategy.BLANK || indexIn(order, to) >= 0;
            if (hasFrom && hasTo) {
                return order;
            }
        }
        return null;
    }

    /** The character's place in the order; a blank stands where the order's first character does. */
    private static int indexIn(CharSequence order, char c) {
        if (c == CharOrderStrategy.BLANK) {
            return 0;
        }
        for (int i = 0; i < order.length(); i++) {
            if (order.charAt(i) == c) {
                return i;
            }
        }
        return -1;
    }

    private static List<Character> direct(char from, char to) {
        List<Character> chars = new ArrayList<>();
        chars.add(from);
        if (from != to) {
            chars.add(to);
        }
        return chars;
    }
}
