/*
 * Wraps a container ViewGroup and an anchor view under ViewBinding, tagged with an integer mode.
 * getRoot hands back the container as a plain ViewGroup, while getContainer returns the same
 * object cast to ConstraintLayout.
 */
package app.ui.binding;

import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ContainerBinding implements ViewBinding {
    public final int mode;
    public final ViewGroup container;
    public final View anchor;

    public ContainerBinding(int mode, View anchor, ViewGroup container) {
        this.mode = mode;
        this.container = container;
        this.anchor = anchor;
    }

    /**
     * Every branch performs the same cast, so a container that is not a ConstraintLayout throws
     * ClassCastException whatever the mode is.
     */
    public final ConstraintLayout getContainer() {
        switch (this.mode) {
            case 0:
                return (ConstraintLayout) this.container;
            case 2:
                return (ConstraintLayout) this.container;
            default:
                return (ConstraintLayout) this.container;
        }
    }

    @Override
    public ViewGroup getRoot() {
        return container;
    }
}
