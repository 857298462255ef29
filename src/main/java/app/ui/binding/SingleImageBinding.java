/*
 * Pairs a ConstraintLayout root with one ImageView for ViewBinding. The constructor stores both
 * and getRoot returns the root.
 */
package app.ui.binding;

import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

/**
 * 单图页布局绑定。
 */
public final class SingleImageBinding implements ViewBinding {
    public final ConstraintLayout root;

    public final ImageView imageView;

    /**
     * Nothing is looked up or checked; the caller supplies both views.
     */
    public SingleImageBinding(
        ConstraintLayout rootLayout,
        ImageView imageView
    ) {
        this.root = rootLayout;
        this.imageView = imageView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
