/*
 * Wraps a card layout as a ViewBinding, keeping the root ConstraintLayout, one ImageView and an
 * int mode supplied by the caller; getRoot returns that root layout.
 */
package app.ui.binding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

public final class CardHolder implements ViewBinding {

    /**
     * Set once from the last constructor argument; being final, it cannot change after
     * construction.
     */
    public final int mode;

    public final ConstraintLayout rootLayout;
    public final ImageView imageView;

    public CardHolder(
            ConstraintLayout root,
            Group groupOne,
            Group groupTwo,
            ImageView imageView,
            ImageView imageTwo,
            TextView textOne,
            TextView textTwo,
            int mode) {
        this.mode = mode;
        this.rootLayout = root;
        this.imageView = imageView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootLayout;
    }
}
