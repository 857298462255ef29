// Stand-in for Material 1.8.0+ com.google.android.material.sidesheet.SideSheetBehavior: our build keeps Material 1.6.0 (newer Material res can't go through Debian's aapt 10); only the members this app's code calls.
package com.google.android.material.sidesheet;

import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.customview.widget.ViewDragHelper;

/**
 * A sheet that slides in from the side. viewDragHelper drags it, state is its state (2 while
 * settling) and setStateInternal sets the state.
 */
public class SideSheetBehavior<V extends View> extends CoordinatorLayout.Behavior<V> {

    public static final int STATE_DRAGGING = 1;
    public static final int STATE_SETTLING = 2;
    public static final int STATE_EXPANDED = 3;
    public static final int STATE_HIDDEN = 5;

    /** Drags and settles the sheet; null until the sheet is laid out. */
    public ViewDragHelper viewDragHelper;
    /** The sheet view, once laid out. */
    public View sheet;
    /** The sheet's state. */
    public int state = STATE_HIDDEN;

    /** Sets the sheet's state. */
    public void setStateInternal(int state) {
        this.state = state;
    }

    /** Keeps settling the sheet towards a target state, one frame at a time. */
    public class StateSettlingTracker {
        public final SideSheetBehavior enclosing = SideSheetBehavior.this;
        /** True while a settle step is posted. */
        public boolean isContinueSettlingRunnablePosted;
        /** The state the sheet settles to. */
        public int targetState;
        /** One settle step; posted on the sheet's next animation frame. */
        public Runnable step;

        /** Settles towards targetState: while the drag helper is still moving, the next step is posted. */
        public void continueSettlingToState(int targetState) {
            if (sheet == null || step == null) {
                return;
            }
            this.targetState = targetState;
            if (!isContinueSettlingRunnablePosted) {
                ViewCompat.postOnAnimation(sheet, step);
                isContinueSettlingRunnablePosted = true;
            }
        }
    }
}
