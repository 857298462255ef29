package app.ui.binding;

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

/**
 * One binding type serves two different item layouts. Which constructor ran decides the concrete
 * view behind each field.
 */
public final class ListItemBinding implements ViewBinding {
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
     * ConstraintLayout variant: overlayView is the FrameLayout, dividerView is the second
     * ImageView, and footerView is the plain View.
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
     * LinearLayout variant: overlayView is a LottieAnimationView, dividerView a RelativeLayout and
     * footerView a RecyclerView. Code that casts these fields must know which layout built the
     * binding.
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
}
