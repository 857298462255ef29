/*
 * Pairs a ConstraintLayout root with a FrameLayout inside it. The constructor only stores both,
 * and getRoot returns the root.
 */
package app.ui.binding;

import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.base.LayoutBinding;

public final class FrameContainerBinding implements LayoutBinding {
    public final ConstraintLayout root;

    public final FrameLayout frameContainer;

    public FrameContainerBinding(ConstraintLayout root, FrameLayout frameContainer) {
        this.root = root;
        this.frameContainer = frameContainer;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
