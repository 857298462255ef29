// Stand-in for Material 1.8.0+ com.google.android.material.sidesheet.SideSheetBehavior: our build keeps Material 1.6.0 (newer Material res can't go through Debian's aapt 10); only the members this app's code calls.
package com.google.android.material.sidesheet;

import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.customview.widget.ViewDragHelper;

/**
 * A sheet that slides in from the side. Ṵ drags it, や is its state (2 while settling) and ᮓ
 * sets the state.
 */
public class SideSheetBehavior<V extends View> extends CoordinatorLayout.Behavior<V> {

    public static final int STATE_DRAGGING = 1;
    public static final int STATE_SETTLING = 2;
    public static final int STATE_EXPANDED = 3;
    public static final int STATE_HIDDEN = 5;

    /** Drags and settles the sheet; null until the sheet is laid out. */
    public ViewDragHelper Ṵ;
    /** The sheet view, once laid out. */
    public View sheet;
    /** The sheet's state. */
    public int や = STATE_HIDDEN;

    /** Sets the sheet's state. */
    public void ᮓ(int state) {
        や = state;
    }

    /** Keeps settling the sheet towards a target state, one frame at a time. */
    public class u12b8_2 {
        public final SideSheetBehavior this$0 = SideSheetBehavior.this;
        /** True while a settle step is posted. */
        public boolean ᅉ;
        /** The state the sheet settles to. */
        public int ນ;
        /** One settle step; posted on the sheet's next animation frame. */
        public Runnable step;

        /** Settles towards targetState: while the drag helper is still moving, the next step is posted. */
        public void ນ(int targetState) {
            if (sheet == null || step == null) {
                return;
            }
            ນ = targetState;
            if (!ᅉ) {
                ViewCompat.postOnAnimation(sheet, step);
                ᅉ = true;
            }
        }
    }
}
