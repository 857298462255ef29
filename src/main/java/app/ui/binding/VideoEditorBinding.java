/*
 * Binds one screen that exists in two forms: a ConstraintLayout form and a CoordinatorLayout form
 * with a collapsing app bar. Both constructors fill the same eighteen slots, so the fields are
 * widened to View, ViewGroup or a nearer shared class, and a slot's real type depends on the form.
 * No field records which form was used. Callers test the class of root, for example with
 * instanceof CoordinatorLayout, before casting a slot.
 */
package app.ui.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.tormetra.baselib.widgets.QuateTorPointsView;
import com.tormetra.baselib.widgets.QuateTorPrinterEditText;
import com.tormetra.deepvideoAIgenerator.widgets.ScalableVideoView;

import app.base.LayoutBinding;

public final class VideoEditorBinding implements LayoutBinding {
    public final View root;

    /**
     * ViewGroup fits both the QuateTorPointsView of the first form and the AppBarLayout of the
     * second.
     */
    public final ViewGroup topContainer;
    public final View inputView;
    public final View secondaryPanel;
    public final View tertiaryPanel;
    public final View iconView;
    public final NestedScrollView scrollContainer;
    public final ViewGroup listContainer;
    public final ViewGroup toolbarLayout;
    public final TextView titleText;
    public final TextView subtitleText;
    public final TextView captionText;
    public final TextView labelText;
    public final TextView hintText;
    public final View dividerView;
    public final TextView counterText;
    public final TextView footerText;
    /**
     * This is a real SeekBar only in the CoordinatorLayout form. In the ConstraintLayout form it
     * is whatever plain View the caller passes, so cast only after checking the form.
     */
    public final View seekBar;
    /**
     * Likewise, this is a ScalableVideoView only in the CoordinatorLayout form.
     */
    public final View overlayView;

    /**
     * ConstraintLayout layout. Both listContainer and toolbarLayout are RecyclerViews here,
     * topContainer is an QuateTorPointsView and inputView an QuateTorPrinterEditText.
     */
    public VideoEditorBinding(ConstraintLayout rootLayout, QuateTorPointsView topContainer, QuateTorPrinterEditText inputView,
            ConstraintLayout secondaryPanel, ConstraintLayout tertiaryPanel, ConstraintLayout iconView, NestedScrollView scrollContainer,
            RecyclerView listContainer, RecyclerView toolbarLayout, TextView titleText, TextView subtitleText, TextView captionText,
            TextView labelText, TextView hintText, View dividerView, TextView counterText, TextView footerText, View seekBar, View overlayView) {
// In this form, secondaryPanel, tertiaryPanel and iconView are ConstraintLayouts.
this.root = rootLayout;

        this.topContainer = topContainer;
        this.inputView = inputView;
        this.secondaryPanel = secondaryPanel;
        this.tertiaryPanel = tertiaryPanel;
        this.iconView = iconView;
        this.scrollContainer = scrollContainer;
        this.listContainer = listContainer;
        this.toolbarLayout = toolbarLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.captionText = captionText;
        this.labelText = labelText;
        this.hintText = hintText;
        this.dividerView = dividerView;
        this.counterText = counterText;
        this.footerText = footerText;
        this.seekBar = seekBar;
        this.overlayView = overlayView;
    }

    /**
     * In the second form, inputView, secondaryPanel, tertiaryPanel and iconView are ImageViews,
     * listContainer is a LinearLayoutCompat and dividerView is a TextView. Parameter order differs
     * from field order, so check callers against this signature, not the field list.
     */
    public VideoEditorBinding(CoordinatorLayout rootLayout, AppBarLayout topContainer, ImageView inputView, LinearLayoutCompat listContainer,
            CollapsingToolbarLayout toolbarLayout, ImageView secondaryPanel, ImageView tertiaryPanel, ImageView iconView, NestedScrollView scrollContainer,
            TextView titleText, SeekBar seekBar, TextView subtitleText, TextView captionText, TextView labelText, TextView hintText, TextView counterText,
            TextView footerText, TextView dividerView, ScalableVideoView overlayView) {
this.root = rootLayout;

        this.topContainer = topContainer;
        this.inputView = inputView;
        this.listContainer = listContainer;
        this.toolbarLayout = toolbarLayout;
        this.secondaryPanel = secondaryPanel;
        this.tertiaryPanel = tertiaryPanel;
        this.iconView = iconView;
        this.scrollContainer = scrollContainer;
        this.titleText = titleText;
        this.seekBar = seekBar;
        this.subtitleText = subtitleText;
        this.captionText = captionText;
        this.labelText = labelText;
        this.hintText = hintText;
        this.counterText = counterText;
        this.footerText = footerText;
        this.dividerView = dividerView;
        this.overlayView = overlayView;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
