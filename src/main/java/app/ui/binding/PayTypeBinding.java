/*
 * Wraps a ConstraintLayout root as a ViewBinding, so getRoot can hand it to code that expects one.
 */
package app.ui.binding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.tormetra.baselib.widgets.QuateTorPayTypeContainerV2;

import androidx.viewbinding.ViewBinding;

public final class PayTypeBinding implements ViewBinding {
    public final ConstraintLayout root;


    public PayTypeBinding(@NonNull ConstraintLayout rootView, @NonNull QuateTorPayTypeContainerV2 container, @NonNull RecyclerView typeList, @NonNull TextView titleText, @NonNull TextView subtitleText) {
    this.root = rootView;
    }

    /**
     * Returns the rootView given to the constructor.
     */
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
