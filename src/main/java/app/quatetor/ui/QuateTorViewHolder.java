/*
 * Immutable holder, implementing ViewBinding, for a root ConstraintLayout and nine child views.
 * The constructor stores each argument in a public final field, callers read the children straight
 * from those fields, and getRoot returns the root. Nothing here inflates a layout or looks views
 * up by id, so it holds exactly the views passed in, with no checks, null included.
 */
package app.quatetor.ui;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.tormetra.baselib.widgets.QuateTorBornClickView;
import com.tormetra.baselib.widgets.QuateTorContentSeekBar;
import com.tormetra.baselib.widgets.QuateTorSmearImageView;

import androidx.viewbinding.ViewBinding;

/**
 * Holds references to the views of an inflated layout.
 */
public final class QuateTorViewHolder implements ViewBinding {
    /**
     * The view that getRoot hands back, and the top of the held view tree.
     */
    public final ConstraintLayout root;


    public final QuateTorBornClickView bornClickView;

    public final QuateTorContentSeekBar contentSeekBar;

    public final QuateTorSmearImageView smearView;

    public final CardView cardView;

    public final ImageView coverImage;

    public final ImageView iconImage;

    public final ImageView avatarImage;

    public final ImageView badgeImage;

    public final TextView titleView;

    /**
     * Arguments come in the same order as the fields. Swapping two ImageView arguments still
     * compiles but wires the wrong view to each field.
     */
    public QuateTorViewHolder(
        ConstraintLayout root,
        QuateTorBornClickView bornClickView,
        QuateTorContentSeekBar contentSeekBar,
        QuateTorSmearImageView smearView,
        CardView cardView,
        ImageView coverImage,
        ImageView iconImage,
        ImageView avatarImage,
        ImageView badgeImage,
        TextView titleView
    ) {
        this.root = root;
        this.bornClickView = bornClickView;
        this.contentSeekBar = contentSeekBar;
        this.smearView = smearView;
        this.cardView = cardView;
        this.coverImage = coverImage;
        this.iconImage = iconImage;
        this.avatarImage = avatarImage;
        this.badgeImage = badgeImage;
        this.titleView = titleView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
