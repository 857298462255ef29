/*
 * On each touch, lets the parent view intercept touch events again and returns false, leaving the
 * event unconsumed.
 */
package com.tormetra.deepvideoAIgenerator.ui.test;

import android.view.MotionEvent;
import android.view.View;

public final class ParentTouchReleaseListener implements View.OnTouchListener {
    @Override
    public final boolean onTouch(View v, MotionEvent e) {
        v.getParent().requestDisallowInterceptTouchEvent(false);
        return false;
    }
}
