/*
 * Holds direct references to the views of a screen under a second-level toolbar: status, fail and
 * progress texts, a progress bar, success and pending cards, two loading animations and several
 * layouts. The single constructor copies each argument into the field of the same name and does no
 * lookup or null check. The caller that builds it therefore decides which view lands in which
 * field. getRoot returns root for the ViewBinding contract.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;

import com.tormetra.deepvideoAIgenerator.widgets.QuateTorSecondLevelToolbar;

import androidx.viewbinding.ViewBinding;

/**
 * 二级工具栏页面绑定。
 */
public final class SecondLevelToolbarBinding implements ViewBinding {
    /**
     * The layout returned by getRoot. Nothing here checks that the other fields are its
     * descendants.
     */
    public final ConstraintLayout root;

    public final ConstraintLayout actionLayout;
    /**
     * successView and pendingView are both CardViews passed next to each other, so swapping them
     * compiles unnoticed.
     */
    public final CardView successView;
    public final LinearLayoutCompat optionsLayout;
    public final TextView failText;
    public final ImageView coverImage;
    public final LinearLayoutCompat actionsLayout;
    public final ConstraintLayout resultView;
    public final TextView statusText;
    public final ConstraintLayout loadingLayout;

    public final TextView timeText;
    public final LinearLayout failView;
    public final ProgressBar progressBar;
    public final TextView countText;
    public final ConstraintLayout footerLayout;
    public final TextView contentText;
    public final TextView progressText;
    public final TextView textView;

    /**
     * The custom toolbar widget. backButton and moreButton are passed in separately rather than
     * looked up inside it.
     */
    public final QuateTorSecondLevelToolbar toolbar;
    public final ImageView backButton;
    public final ImageView moreButton;
    public final CardView pendingView;
    public final TextView titleText;
    public final ConstraintLayout progressLayout;
    public final TextView priceText;
    public final TextView descriptionText;

    /** Loading animation shown while the video is made (LottieAnimationView 0x7f0a05fa). */
    public final LottieAnimationView loadingView;
    /** Second animation of the making state (LottieAnimationView 0x7f0a05fb). */
    public final LottieAnimationView actionView;
    /**
     * Typed as plain View, so any View subclass may be passed and callers get only View methods
     * without a cast.
     */
    public final View hintView;
    public final View emptyView;
    public final View errorView;

    /**
     * There are thirty-one positional arguments, ten of them TextView and six ConstraintLayout.
     * Only the type check guards the order, so swapping same-typed arguments goes unnoticed.
     * coverImage comes before the five views added last, although its field is declared in the
     * first group.
     */
    public SecondLevelToolbarBinding(
        ConstraintLayout rootLayout,
        QuateTorSecondLevelToolbar toolbar,
        ImageView backButton,
        ImageView moreButton,
        ConstraintLayout actionLayout,
        CardView successView,
        CardView pendingView,
        LinearLayoutCompat optionsLayout,
        LinearLayoutCompat actionsLayout,
        ConstraintLayout resultView,
        TextView failText,
        ConstraintLayout loadingLayout,
        ConstraintLayout progressLayout,
        LinearLayout failView,
        ProgressBar progressBar,
        ConstraintLayout footerLayout,
        TextView statusText,
        TextView timeText,
        TextView countText,
        TextView contentText,
        TextView progressText,
        TextView textView,
        TextView titleText,
        TextView priceText,
        TextView descriptionText,
        ImageView coverImage,
        LottieAnimationView loadingView,
        LottieAnimationView actionView,
        View hintView,
        View emptyView,
        View errorView
    ) {
        // One-to-one copy in argument order. A null argument is stored as null and only fails when
        // the field is used.
        this.root = rootLayout;
        this.toolbar = toolbar;
        this.backButton = backButton;
        this.moreButton = moreButton;
        this.actionLayout = actionLayout;
        this.successView = successView;
        this.pendingView = pendingView;
        this.optionsLayout = optionsLayout;
        this.actionsLayout = actionsLayout;
        this.resultView = resultView;
        this.failText = failText;
        this.loadingLayout = loadingLayout;
        this.progressLayout = progressLayout;
        this.failView = failView;
        this.progressBar = progressBar;
        this.footerLayout = footerLayout;
        this.statusText = statusText;
        this.timeText = timeText;
        this.countText = countText;
        this.contentText = contentText;
        this.progressText = progressText;
        this.textView = textView;
        this.titleText = titleText;
        this.priceText = priceText;
        this.descriptionText = descriptionText;
        this.coverImage = coverImage;
        this.loadingView = loadingView;
        this.actionView = actionView;
        this.hintView = hintView;
        this.emptyView = emptyView;
        this.errorView = errorView;
    }

    /**
     * Returns the stored root without searching or inflating anything.
     */
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
