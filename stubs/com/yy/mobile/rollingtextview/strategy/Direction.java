/*
 * Stand-in for Direction of the rolling text library com.yy.mobile.rollingtextview (not served by
 * Maven Central); it is not that library. Only the direction the app uses is here.
 */
package com.yy.mobile.rollingtextview.strategy;

public enum Direction {
    /** Columns roll backwards through their character order (a digit counts down: 9, 8, 7...). */
    SCROLL_DOWN(-1);

    /** How a column's index in its character order moves at each step: -1 backwards, +1 forwards. */
    public final int step;

    Direction(int step) {
        this.step = step;
    }
}
