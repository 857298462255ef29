/*
 * Inflates a layout holding a title text and a divider under a ConstraintLayout root and exposes
 * the two children. inflate checks each child in order and throws NullPointerException naming the
 * first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import views.ViewFinder;

/**
 * 通用标题层级绑定。
 */
public final class TitleTextBinding implements ViewBinding {
    public final ConstraintLayout rootLayout;
    public final View dividerView;
    public final TextView titleText;

    public TitleTextBinding(
        ConstraintLayout rootLayout,
        TextView titleText,
        View dividerView
    ) {
        this.rootLayout = rootLayout;
        this.titleText = titleText;
        this.dividerView = dividerView;
    }

    public static TitleTextBinding inflate(final LayoutInflater inflater, final ViewGroup parent) {
        final View view;
        final TextView titleText;
        final View dividerView;
        final View root;
        final String missingId;
        int id;

        // Because attachToRoot is false, the parent only supplies layout parameters, and the
        // caller must add the view to a parent itself.
        view = inflater.inflate(2131558890, parent, false);
        // id is updated before each lookup so the message after a failure names the view that was
        // not found.
        id = 2131364336;
        titleText = (TextView) ViewFinder.findChildViewById(id, view);
        if (titleText != null) {
            id = 2131364956;
            dividerView = ViewFinder.findChildViewById(id, view);
            if (dividerView != null) {
                root = view;
                // The cast throws ClassCastException if the layout's root is not a
                // ConstraintLayout.
                return new TitleTextBinding((ConstraintLayout) root, titleText, dividerView);
            }
        }
        missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootLayout;
    }
}
