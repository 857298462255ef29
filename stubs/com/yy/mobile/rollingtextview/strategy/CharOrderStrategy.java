/*
 * Stand-in for the character strategy type of the rolling text library
 * com.yy.mobile.rollingtextview (not served by Maven Central); it is not that library. It is the
 * type RollingTextView.setCharStrategy takes: it decides which characters each column shows while
 * the text rolls from the old text to the new one.
 */
package com.yy.mobile.rollingtextview.strategy;

import java.util.List;

public interface CharOrderStrategy {

    /** Marks an empty column: the shorter of the two texts is padded on the left with it. */
    char BLANK = '\0';

    /**
     * The characters column {@code index} shows, in order, while the text rolls. The first is the
     * column's character in {@code source}, the last its character in {@code target}; a list of one
     * character changes the column at once. {@code source} and {@code target} have the same length
     * (right aligned, padded with {@link #BLANK}); {@code charOrders} are the orders added to the view
     * with addCharOrder.
     */
    List<Character> charsBetween(CharSequence source, CharSequence target, int index, List<CharSequence> charOrders);
}
