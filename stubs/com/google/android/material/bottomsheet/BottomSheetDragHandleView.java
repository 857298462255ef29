// Stand-in for Material 1.8.0+ com.google.android.material.bottomsheet.BottomSheetDragHandleView: our build keeps Material 1.6.0 (newer Material res can't go through Debian's aapt 10); only the members this app's code calls.
package com.google.android.material.bottomsheet;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

/**
 * The handle on top of a bottom sheet. DEF_STYLE_RES is its default style resource (none in our
 * build); expandOrCollapseBottomSheetIfPossible expands a collapsed sheet or collapses an expanded
 * one.
 */
public class BottomSheetDragHandleView extends AppCompatImageView {

    /** Default style resource; 0 as our build has no Material 3 drag handle style. */
    public static final int DEF_STYLE_RES = 0;

    public BottomSheetDragHandleView(Context context) {
        super(context);
    }

    public BottomSheetDragHandleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Expands the sheet this handle sits in when it is collapsed, else collapses it. Returns false
     * when the handle is in no bottom sheet.
     */
    public boolean expandOrCollapseBottomSheetIfPossible() {
        BottomSheetBehavior<?> behavior = findBehavior();
        if (behavior == null) {
            return false;
        }
        behavior.setState(behavior.getState() == BottomSheetBehavior.STATE_COLLAPSED
                ? BottomSheetBehavior.STATE_EXPANDED : BottomSheetBehavior.STATE_COLLAPSED);
        return true;
    }

    private BottomSheetBehavior<?> findBehavior() {
        View view = this;
        while (view != null) {
            ViewGroup.LayoutParams params = view.getLayoutParams();
            if (params instanceof CoordinatorLayout.LayoutParams) {
                CoordinatorLayout.Behavior<?> behavior = ((CoordinatorLayout.LayoutParams) params).getBehavior();
                if (behavior instanceof BottomSheetBehavior) {
                    return (BottomSheetBehavior<?>) behavior;
                }
            }
            ViewParent parent = view.getParent();
            view = parent instanceof View ? (View) parent : null;
        }
        return null;
    }
}
