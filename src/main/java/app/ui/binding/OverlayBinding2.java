/*
 * Holds a root ConstraintLayout, an overlay container, an arbitrary tag object and a content view,
 * plus a variant number supplied by the caller. getRoot returns the root field no matter which
 * variant is stored.
 */
package app.ui.binding;

import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.base.LayoutBinding;

public final class OverlayBinding2 implements LayoutBinding {
    // Tells which of the merged layouts this binding was built from.
    public final int variant;

    public final ConstraintLayout rootView;

    public final ViewGroup overlayView;

    /**
     * Typed as Object, so callers must cast it themselves; nothing here checks what type it holds.
     */
    public final Object tag;

    public final View contentView;

    public OverlayBinding2(ConstraintLayout rootView, ViewGroup overlayView, Object tag, View contentView,
            int variant) {
        this.variant = variant;
        this.rootView = rootView;
        this.overlayView = overlayView;
        this.tag = tag;
        this.contentView = contentView;
    }

    public final ConstraintLayout getRoot() {
        // Every branch returns the same field, so the variant does not change the result.
        switch (variant) {
            case 0:
                return rootView;
            case 1:
                return rootView;
            default:
                return rootView;
        }
    }
}
