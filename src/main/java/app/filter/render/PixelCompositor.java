/*
 * Declares a stateful compositor over delimiter runs, with a reset and release lifecycle, blending
 * and distance measures between two runs, and all-or-any combination of three flags.
 */
package app.filter.render;

import emphasis.DelimiterRun;

public interface PixelCompositor {
    void reset();

    char getChannel();

    void blend(DelimiterRun top, DelimiterRun left, int i);

    boolean combineAll(boolean top, boolean left, boolean active);

    boolean combineAny(boolean top, boolean left, boolean active);

    int measureDistance(DelimiterRun a, DelimiterRun b);

    char getMode();

    int getWidth();

    void release();
}
