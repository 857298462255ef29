/*
 * Holds references to the thirty views of a video player screen: a points widget, three constraint
 * Groups, nine images, a video view, several ConstraintLayout panels, a Space and text labels.
 * Every field has one fixed type set by the constructor signature, and no mode is kept. The
 * constructor stores each argument in the field of the same name, except rootView, which becomes
 * root and is what getRoot returns.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.tormetra.baselib.widgets.QuateTorPointsView;

import xyz.doikki.videoplayer.player.VideoView;

public final class VideoPlayerBinding4 implements ViewBinding {
    public final ConstraintLayout root;

    public final QuateTorPointsView pointsView;
    public final View anchor;
    /**
     * A ConstraintLayout Group sets the visibility of all the views it references together, so
     * changing one of these hides or shows its members at once.
     */
    public final Group firstGroup;
    public final Group secondGroup;
    public final Group thirdGroup;
    /**
     * image1 to image9 are numbered only by constructor position, so the ninth ImageView argument
     * becomes image9.
     */
    public final ImageView image1;
    public final ImageView image2;
    public final ImageView image3;
    public final ImageView image4;
    public final ImageView image5;
    public final ImageView image6;
    public final ImageView image7;
    public final ImageView image8;
    public final ImageView image9;
    /**
     * This is the player view from the imported video player library, not
     * android.widget.VideoView.
     */
    public final VideoView videoView;
    public final ConstraintLayout controlPanel;
    public final ConstraintLayout topPanel;
    public final ConstraintLayout bottomPanel;
    public final Space spacer;
    public final ConstraintLayout sidePanel;
    public final ConstraintLayout extraPanel;
    public final ConstraintLayout footerPanel;
    public final TextView titleText;
    public final TextView subtitleText;
    public final TextView hintText;
    public final View divider;
    public final View overlay;
    public final View shadow;
    public final TextView countText;

    /**
     * The three Groups and nine ImageViews arrive in a row. A swap among same-typed arguments
     * still compiles and silently binds the wrong views.
     */
    public VideoPlayerBinding4(ConstraintLayout rootView, QuateTorPointsView pointsView, View anchor,
            Group firstGroup, Group secondGroup, Group thirdGroup, ImageView image1, ImageView image2,
            ImageView image3, ImageView image4, ImageView image5, ImageView image6, ImageView image7,
            ImageView image8, ImageView image9, VideoView videoView, ConstraintLayout controlPanel,
            ConstraintLayout topPanel, ConstraintLayout bottomPanel, Space spacer,
            ConstraintLayout sidePanel, ConstraintLayout extraPanel, ConstraintLayout footerPanel,
            TextView titleText, TextView subtitleText, TextView hintText, View divider, View overlay,
            View shadow, TextView countText) {
        this.root = rootView;
        this.pointsView = pointsView;
        this.anchor = anchor;
        this.firstGroup = firstGroup;
        this.secondGroup = secondGroup;
        this.thirdGroup = thirdGroup;
        this.image1 = image1;
        this.image2 = image2;
        this.image3 = image3;
        this.image4 = image4;
        this.image5 = image5;
        this.image6 = image6;
        this.image7 = image7;
        this.image8 = image8;
        this.image9 = image9;
        this.videoView = videoView;
        this.controlPanel = controlPanel;
        this.topPanel = topPanel;
        this.bottomPanel = bottomPanel;
        this.spacer = spacer;
        this.sidePanel = sidePanel;
        this.extraPanel = extraPanel;
        this.footerPanel = footerPanel;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.hintText = hintText;
        this.divider = divider;
        this.overlay = overlay;
        this.shadow = shadow;
        this.countText = countText;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
