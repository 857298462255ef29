/*
 * View binding that holds references to a layout's views: three constraint layouts, three images,
 * three rows, a title and two plain views, all found before construction. getRoot returns the
 * private rootView, which is separate from the public rootLayout field.
 */
package viewbinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class LayoutBinding implements ViewBinding {
    public final View dividerView;
    public final LinearLayout firstRow;
    public final ImageView coverImage;
    public final LinearLayout secondRow;
    public final View spacerView;
    public final LinearLayout thirdRow;
    public final TextView titleText;
    /**
     * Private and returned only through getRoot, while every other view field is public.
     */
    private final ConstraintLayout rootView;
    /**
     * Passed separately from rootView, and nothing here requires the two to be the same object.
     */
    public final ConstraintLayout rootLayout;
    public final ConstraintLayout contentLayout;
    public final ImageView avatarImage;
    public final ImageView iconImage;

    /**
     * Only stores its arguments. No lookup or null check is done, so a field is null whenever the
     * caller passes null for it.
     */
    public LayoutBinding(ConstraintLayout rootView, ConstraintLayout rootLayout,
                          ConstraintLayout contentLayout, ImageView avatarImage,
                          ImageView coverImage, ImageView iconImage,
                          LinearLayout firstRow, LinearLayout secondRow,
                          LinearLayout thirdRow, TextView titleText,
                          View dividerView, View spacerView) {
        this.rootView = rootView;
        this.rootLayout = rootLayout;
        this.contentLayout = contentLayout;
        this.avatarImage = avatarImage;
        this.coverImage = coverImage;
        this.iconImage = iconImage;
        this.firstRow = firstRow;
        this.secondRow = secondRow;
        this.thirdRow = thirdRow;
        this.titleText = titleText;
        this.dividerView = dividerView;
        this.spacerView = spacerView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
