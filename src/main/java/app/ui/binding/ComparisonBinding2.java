/*
 * Bundles the views of a comparison row behind one ViewBinding, with two constructors for two
 * different widget sets. Fields are typed loosely as View so that either set fits. No field
 * records which constructor built the object, so a caller that needs a concrete widget must
 * already know the layout before casting.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.tormetra.baselib.widgets.QuateTorPointsView;
import com.tormetra.baselib.widgets.AiComparisonImageView;

public final class ComparisonBinding2 implements ViewBinding {
    public final ConstraintLayout root;

    public final TextView titleText;
    public final View image;
    public final View overlay;
    public final View content;
    public final TextView subtitleText;
    public final View divider;

    /**
     * Fills image and overlay from the comparison image and points widgets, and content from a
     * TextView.
     */
    public ComparisonBinding2(ConstraintLayout root, AiComparisonImageView image, QuateTorPointsView overlay,
            TextView titleText, TextView subtitleText, TextView content, View divider) {
        this.root = root;
        this.image = image;
        this.overlay = overlay;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.content = content;
        this.divider = divider;
    }

    /**
     * Parameters map by position, not by name: actionText goes to titleText, titleText (an
     * ImageView) to overlay, subtitleText (a RecyclerView) to content, and content to
     * subtitleText.
     */
    public ComparisonBinding2(ConstraintLayout root, TextView actionText, ImageView iconView,
            ImageView titleText, RecyclerView subtitleText, TextView content, View divider) {
        this.root = root;
        this.titleText = actionText;
        this.image = iconView;
        this.overlay = titleText;
        this.content = subtitleText;
        this.subtitleText = content;
        this.divider = divider;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
