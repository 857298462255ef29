/*
 * Binds the voice editor's views to fields, with two constructors that accept different widget
 * types for the same fields. The first takes custom edit-text widgets, LinearLayouts and two
 * Lottie views. The second takes a custom BGM selector, a RecyclerView and plain TextViews, in a
 * different argument order. Fields are declared as View or ViewGroup where the types differ, and
 * getRoot returns the first argument in both cases.
 */
package app.ui.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.tormetra.baselib.widgets.QuateTorPrinterEditText;
import com.tormetra.deepvideoAIgenerator.widgets.QuateTorBgmVoiceSelectWidget;

import app.base.LayoutBinding;

public final class VoiceEditorBinding implements LayoutBinding
{
    public final ConstraintLayout root;

    /**
     * Holds a QuateTorPrinterEditText from the first constructor and a ConstraintLayout from the
     * second, hence the View type. Casting it requires knowing which constructor was used.
     */
    public final View inputEdit;
    public final View bgmSelect;
    public final ConstraintLayout rootLayout;
    public final ImageView iconImage;
    public final LinearLayout panelLayout;
    /**
     * A LinearLayout in the first set and a RecyclerView in the second; ViewGroup covers both.
     */
    public final ViewGroup containerLayout;
    /**
     * Both dividers are LinearLayouts from the first constructor and TextViews from the second.
     */
    public final View topDivider;
    public final View bottomDivider;
    public final LottieAnimationView animationView;
    public final View overlayView;
    public final TextView primaryText;
    public final TextView secondaryText;

    /**
     * In this set, inputEdit and bgmSelect are QuateTorPrinterEditText, the container and both
     * dividers are LinearLayouts, and overlayView is a second Lottie view.
     */
    public VoiceEditorBinding(ConstraintLayout constraintLayout, QuateTorPrinterEditText inputEdit, QuateTorPrinterEditText bgmSelect, ConstraintLayout rootLayout, ImageView iconImage, LinearLayout panelLayout, LinearLayout containerLayout, LinearLayout topDivider, LinearLayout bottomDivider, LottieAnimationView animationView, LottieAnimationView overlayView, TextView primaryText, TextView secondaryText) {
        this.root = constraintLayout;
        this.inputEdit = inputEdit;
        this.bgmSelect = bgmSelect;
        this.rootLayout = rootLayout;
        this.iconImage = iconImage;
        this.panelLayout = panelLayout;
        this.containerLayout = containerLayout;
        this.topDivider = topDivider;
        this.bottomDivider = bottomDivider;
        this.animationView = animationView;
        this.overlayView = overlayView;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
    }

    /**
     * The parameter order is not the field order. bgmSelect comes before rootLayout and inputEdit,
     * and the two dividers follow the texts, so callers must match this list rather than the first
     * constructor's.
     */
    public VoiceEditorBinding(ConstraintLayout constraintLayout, QuateTorBgmVoiceSelectWidget bgmSelect, ConstraintLayout rootLayout, ConstraintLayout inputEdit, ImageView iconImage, LinearLayout panelLayout, LottieAnimationView animationView, RecyclerView containerLayout, TextView primaryText, TextView secondaryText, TextView topDivider, TextView bottomDivider, View overlayView) {
        this.root = constraintLayout;
        this.bgmSelect = bgmSelect;
        this.rootLayout = rootLayout;
        this.inputEdit = inputEdit;
        this.iconImage = iconImage;
        this.panelLayout = panelLayout;
        this.animationView = animationView;
        this.containerLayout = containerLayout;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
        this.topDivider = topDivider;
        this.bottomDivider = bottomDivider;
        this.overlayView = overlayView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
