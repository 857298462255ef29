/*
 * Holds the views of a panel with left and right icons, a divider and a title, plus an integer
 * mode chosen by the caller.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class SwitchPanelBinding implements ViewBinding {
    public final int mode;
    public final ConstraintLayout root;
    public final ImageView iconLeft;
    public final ImageView iconRight;
    public final View divider;
    public final TextView titleText;

    /**
     * mode is the last argument and is stored as given, without a range check.
     */
    public SwitchPanelBinding(ConstraintLayout root, ImageView iconLeft, ImageView iconRight,
            View divider, TextView titleText, View extra, int mode) {
        this.mode = mode;
        this.root = root;
        this.iconLeft = iconLeft;
        this.iconRight = iconRight;
        this.divider = divider;
        this.titleText = titleText;
    }

    /**
     * Each case returns the same root, so the mode value, whether 0, 1 or anything else, never
     * changes the result.
     */
    public final ConstraintLayout getRoot() {
        switch (this.mode) {
            case 0:
                return this.root;
            case 1:
                return this.root;
            default:
                return this.root;
        }
    }
}
