/*
 * Binds a list-item-shaped set of views through two constructors, one for a layout with a
 * ConstraintLayout root and one for a layout with a LinearLayout root, and stores either root as a
 * plain View. The two forms share field names, but the concrete widget held in each field differs
 * between them. inflate builds only the ConstraintLayout form: it looks up each child in turn and
 * throws on the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;

import androidx.viewbinding.ViewBinding;
import com.tormetra.deepvideoAIgenerator.R;
import views.ViewFinder;

public final class ListItemBinding implements ViewBinding {
    /**
     * Declared as View because it can hold either root type; getRoot therefore returns View, and
     * callers must cast to use layout-specific methods.
     */
    public final View root;


    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final View overlayView;

    @NonNull
    public final View dividerView;

    @NonNull
    public final View footerView;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView captionText;

    /**
     * ConstraintLayout form: overlayView holds a FrameLayout, dividerView an ImageView and
     * footerView a plain View.
     */
    public ListItemBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout root_recycle_layout, @NonNull ImageView root_iv_icon, @NonNull ImageView statusFlag, @NonNull View light3, @NonNull TextView root_tv_title, @NonNull TextView root_tv_desc, @NonNull TextView tvTime) {
        this.root = rootView;
        this.overlayView = root_recycle_layout;
        this.iconImage = root_iv_icon;
        this.dividerView = statusFlag;
        this.footerView = light3;
        this.titleText = root_tv_title;
        this.subtitleText = root_tv_desc;
        this.captionText = tvTime;
    }

    /**
     * LinearLayout form: the same fields get a LottieAnimationView in overlayView, a
     * RelativeLayout in dividerView and a RecyclerView in footerView, so a cast that works for one
     * form fails for the other.
     */
    public ListItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivLeftIcon, @NonNull LottieAnimationView animationView, @NonNull RelativeLayout rvItemContent, @NonNull RecyclerView titleRecycleBar, @NonNull TextView tvTitle, @NonNull TextView tvData, @NonNull TextView tvSubTitle) {
        this.root = rootView;
        this.iconImage = ivLeftIcon;
        this.overlayView = animationView;
        this.dividerView = rvItemContent;
        this.footerView = titleRecycleBar;
        this.titleText = tvTitle;
        this.subtitleText = tvData;
        this.captionText = tvSubTitle;
    }

    @Override
    public View getRoot() {
        return root;
    }

    /**
     * The face-swap page (activity_mivo_via_exchange, MivoViaExchangeActivity), bound with the
     * ConstraintLayout variant: overlayView is the fragment container, dividerView the back icon,
     * iconImage the commit icon, titleText/subtitleText the select-all and cancel texts. A missing
     * view fails with its id name.
     */
    public static ListItemBinding inflate(LayoutInflater inflater) {
        // Inflated without a parent, so the root gets no layout params from a container and is not
        // attached anywhere.
        View rootView = inflater.inflate(R.layout.activity_mivo_via_exchange, null, false);
        // Tracks the id of the lookup in progress, so the throw below can name the view that
        // caused the break out of the block.
        int id;
        missingId:
        {
            // Lookups follow the constructor's parameter order, and the first missing id ends the
            // search.
            id = R.id.overlay_view;
            FrameLayout overlayView = ViewFinder.findChildViewById(id, rootView);
            if (overlayView == null) break missingId;
            id = R.id.icon_image;
            ImageView iconImage = ViewFinder.findChildViewById(id, rootView);
            if (iconImage == null) break missingId;
            id = R.id.divider_view;
            ImageView dividerView = ViewFinder.findChildViewById(id, rootView);
            if (dividerView == null) break missingId;
            id = R.id.footer_view;
            View footerView = ViewFinder.findChildViewById(id, rootView);
            if (footerView == null) break missingId;
            id = R.id.title_text;
            TextView titleText = ViewFinder.findChildViewById(id, rootView);
            if (titleText == null) break missingId;
            id = R.id.subtitle_text;
            TextView subtitleText = ViewFinder.findChildViewById(id, rootView);
            if (subtitleText == null) break missingId;
            id = R.id.caption_text;
            TextView captionText = ViewFinder.findChildViewById(id, rootView);
            if (captionText == null) break missingId;
            // The argument types select the ConstraintLayout constructor. The cast fails with
            // ClassCastException if the layout root is of another type.
            return new ListItemBinding((ConstraintLayout) rootView, overlayView, iconImage, dividerView, footerView,
                    titleText, subtitleText, captionText);
        }
        // Reached only through break missingId, after id was set to the lookup that failed.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
