/*
 * Holds the views of a progress panel: root, a content layout, left and right containers with
 * their icons, title and subtitle text, and a footer. The general constructor takes the variant
 * from the caller and accepts broad types. The second fixes variant 2 and requires concrete ones:
 * a ConstraintLayout for content, ImageView icons and LinearLayout containers and footer. getRoot
 * returns the same root for every variant.
 */
package app.ui.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.base.LayoutBinding;

public final class ProgressPanelBinding implements LayoutBinding {
    // Tells which of the merged layouts this binding was built from.
    public final int variant;

    public final ConstraintLayout rootView;

    public final View contentLayout;

    public final ViewGroup leftContainer;

    public final ViewGroup rightContainer;

    public final View leftIcon;

    public final View rightIcon;

    public final TextView titleText;

    public final TextView subtitleText;

    public final View footerView;

    /**
     * Parameters here run containers before icons and text before footer. The variant-2 overload
     * orders them differently, with icons first and the footer before the texts. Arguments must
     * follow whichever overload is called, or views land in the wrong fields.
     */
    public ProgressPanelBinding(ConstraintLayout rootView, View contentLayout, ViewGroup leftContainer,
            ViewGroup rightContainer, View leftIcon, View rightIcon, TextView titleText, TextView subtitleText,
            View footerView, int variant) {
        this.variant = variant;
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.leftContainer = leftContainer;
        this.rightContainer = rightContainer;
        this.leftIcon = leftIcon;
        this.rightIcon = rightIcon;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.footerView = footerView;
    }

    public final ConstraintLayout getRoot() {
        // All branches return the stored root, which is already typed ConstraintLayout, so no cast
        // can fail here.
        switch (variant) {
            case 0:
                return rootView;
            case 1:
                return rootView;
            default:
                return rootView;
        }
    }

    public ProgressPanelBinding(ConstraintLayout rootView, ConstraintLayout contentLayout, ImageView leftIcon,
            ImageView rightIcon, LinearLayout leftContainer, LinearLayout rightContainer, LinearLayout footerView,
            TextView titleText, TextView subtitleText) {
        // Fixed here, so code can rely on variant 2 meaning leftIcon and rightIcon are ImageViews
        // and footerView is a LinearLayout.
        this.variant = 2;
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.leftIcon = leftIcon;
        this.rightIcon = rightIcon;
        this.leftContainer = leftContainer;
        this.rightContainer = rightContainer;
        this.footerView = footerView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }
}
