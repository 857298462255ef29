/*
 * Keeps a root ConstraintLayout with a left and a right child view, plus a caller-supplied layout
 * number that getRoot ignores, since every branch returns the same root.
 */
package app.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

/**
 * 多种布局共用的视图绑定，layoutVariant 区分布局
 */
public final class ToolbarBinding implements ViewBinding{
    public final int layoutVariant;
    public final ConstraintLayout root;

    public final View leftView;

    public final View rightView;

    public final ConstraintLayout getRoot() {
        switch (layoutVariant) {
            case 0:
                return root;
            case 1:
            default:
                return root;
        }
    }

    /**
     * layoutVariant is stored as given, with no range check.
     */
    public ToolbarBinding(ConstraintLayout root, View leftView
, View rightView, int layoutVariant){
        this.layoutVariant = layoutVariant;
        this.root = root;
        this.leftView = leftView;
        this.rightView = rightView;
    }
}
