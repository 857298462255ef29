/*
 * Bundles the views of an effect-editing screen into final fields: video and clip widgets, panels,
 * groups, images, a loading animation, progress bars and many text labels. Nothing here inflates
 * or looks up views, so whoever creates the binding must supply every view already found. Because
 * each field is final and set only in the constructor, the views a binding points at are fixed for
 * its lifetime. Showing a different layout means building a new binding. getRoot returns the
 * ConstraintLayout given as rootView, which the other views sit under.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import app.base.LayoutBinding;
import com.airbnb.lottie.LottieAnimationView;
import com.tormetra.baselib.widgets.QuateTorMixVideoClipView;
import com.tormetra.baselib.widgets.QuateTorVideoView;
import com.tormetra.deepvideoAIgenerator.widgets.QuateTorEffectProgressBar;

public final class EffectEditorBinding implements LayoutBinding {
    public final ConstraintLayout root;

    /**
     * Two separate progress widgets exist here, this one and the plain progressBar below; setting
     * progress on one does not change the other.
     */
    public final QuateTorEffectProgressBar effectProgressBar;

    public final QuateTorMixVideoClipView mixClipView;

    public final QuateTorVideoView videoView;

    public final ConstraintLayout topPanel;

    public final ConstraintLayout bottomPanel;

    public final LinearLayout footer;

    public final ConstraintLayout previewPanel;

    public final ConstraintLayout editPanel;

    public final LinearLayoutCompat toolLayout;

    public final ConstraintLayout loadingLayout;

    /**
     * These are ConstraintLayout Groups: setting a group's visibility applies it to every view the
     * group references, so a direct visibility change on a member view can be overridden the next
     * time its group's visibility is set.
     */
    public final Group primaryGroup;

    public final Group secondaryGroup;

    public final Group tertiaryGroup;

    public final ImageView coverImage;

    public final ImageView thumbImage;

    public final ImageView iconImage;

    public final ImageView previewImage;

    public final ImageView closeIcon;

    public final LottieAnimationView loadingAnimation;

    public final LinearLayout bottomLayout;

    public final ProgressBar progressBar;

    public final TextView labelText;

    public final TextView valueText;

    public final TextView hintText;

    public final TextView countText;

    public final TextView errorText;

    public final TextView statusText;

    public final TextView nameText;

    public final TextView tipText;

    public final TextView descText;

    public final TextView captionText;

    public final TextView timeText;

    public final TextView sizeText;

    public final View dividerView;

    public final View backgroundView;

    /**
     * Arguments bind by position only, and many share a type: several ConstraintLayouts, five
     * ImageViews and twelve TextViews. Swapping two of the same type still compiles but wires the
     * wrong view to a field, so callers must follow this exact order. When a view is added, the
     * parameter, the field and the assignment below must all be added together.
     */
    public EffectEditorBinding(ConstraintLayout rootView, QuateTorEffectProgressBar effectProgressBar,
            QuateTorMixVideoClipView mixClipView, QuateTorVideoView videoView, ConstraintLayout topPanel,
            ConstraintLayout bottomPanel, LinearLayout footer, ConstraintLayout previewPanel,
            ConstraintLayout editPanel, LinearLayoutCompat toolLayout, ConstraintLayout loadingLayout,
            Group primaryGroup, Group secondaryGroup, Group tertiaryGroup, ImageView coverImage,
            ImageView thumbImage, ImageView iconImage, ImageView previewImage, ImageView closeIcon,
            LottieAnimationView loadingAnimation, LinearLayout bottomLayout, ProgressBar progressBar,
            TextView labelText, TextView valueText, TextView hintText, TextView countText, TextView errorText,
            TextView statusText, TextView nameText, TextView tipText, TextView descText, TextView captionText,
            TextView timeText, TextView sizeText, View dividerView, View backgroundView) {
        this.root = rootView;
        this.effectProgressBar = effectProgressBar;
        this.mixClipView = mixClipView;
        this.videoView = videoView;
        this.topPanel = topPanel;
        this.bottomPanel = bottomPanel;
        this.footer = footer;
        this.previewPanel = previewPanel;
        this.editPanel = editPanel;
        this.toolLayout = toolLayout;
        this.loadingLayout = loadingLayout;
        this.primaryGroup = primaryGroup;
        this.secondaryGroup = secondaryGroup;
        this.tertiaryGroup = tertiaryGroup;
        this.coverImage = coverImage;
        this.thumbImage = thumbImage;
        this.iconImage = iconImage;
        this.previewImage = previewImage;
        this.closeIcon = closeIcon;
        this.loadingAnimation = loadingAnimation;
        this.bottomLayout = bottomLayout;
        this.progressBar = progressBar;
        this.labelText = labelText;
        this.valueText = valueText;
        this.hintText = hintText;
        this.countText = countText;
        this.errorText = errorText;
        this.statusText = statusText;
        this.nameText = nameText;
        this.tipText = tipText;
        this.descText = descText;
        this.captionText = captionText;
        this.timeText = timeText;
        this.sizeText = sizeText;
        this.dividerView = dividerView;
        this.backgroundView = backgroundView;
    }

    /**
     * Returns the rootView reference stored at construction; it is the parent that a caller
     * attaches to a window or container.
     */
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
