/*
 * Holds a root ConstraintLayout with a header view, a RecyclerView list and a footer view. The
 * constructor stores the references as given without any lookup, and getRoot returns the root.
 */
package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.base.LayoutBinding;

public final class RecyclerPanelBinding implements LayoutBinding {
    public final ConstraintLayout root;

    /**
     * Typed View, so any view class can fill the header and footer slots.
     */
    public final View headerView;

    public final RecyclerView listView;

    public final View footerView;

    public RecyclerPanelBinding(ConstraintLayout rootView,
                                View headerView,
                                RecyclerView listView,
                                View footerView,
                                int variant) {
        this.root = rootView;
        this.headerView = headerView;
        this.listView = listView;
        this.footerView = footerView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
