/*
 * Stand-in for CharOrder of the rolling text library com.yy.mobile.rollingtextview (not served by
 * Maven Central); it is not that library. It holds the one character order the app passes to
 * RollingTextView.addCharOrder.
 */
package com.yy.mobile.rollingtextview;

public final class CharOrder {

    /** The digits in counting order: a digit column rolls through these. */
    public static final String Number = "0123456789";

    private CharOrder() {
    }
}
