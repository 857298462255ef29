/*
 * Holds a container, three child views and a variant number, and returns the container as the
 * root.
 */
package app.ui.binding;

import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

/**
 * 容器及其三个子视图的绑定。
 */
public final class SlotContainerBinding implements ViewBinding {
    public final ViewGroup container;
    public final View firstView;
    public final View secondView;
    public final View thirdView;
    /**
     * Stored from the caller; no branch of getRoot depends on it.
     */
    public final int variant;

    public SlotContainerBinding(
        ViewGroup container,
        View firstView,
        View secondView,
        View thirdView,
        int variant
    ) {
        this.variant = variant;
        this.container = container;
        this.firstView = firstView;
        this.secondView = secondView;
        this.thirdView = thirdView;
    }

    /**
     * Every branch casts container to ConstraintLayout. The constructor accepts any ViewGroup, but
     * a container of another type throws ClassCastException here.
     */
    public final ConstraintLayout getRoot() {
        switch (variant) {
            case 0:
                return (ConstraintLayout) container;
            case 2:
                return (ConstraintLayout) container;
            default:
                return (ConstraintLayout) container;
        }
    }

}
