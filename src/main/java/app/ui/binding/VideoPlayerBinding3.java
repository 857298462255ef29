package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.tormetra.baselib.widgets.QuateTorPointsView;

import androidx.viewbinding.ViewBinding;
import xyz.doikki.videoplayer.player.VideoView;

/**
 * Like PointsPlayerBinding, plus two more images and two ConstraintLayouts. videoView is again the
 * player library's VideoView.
 */
public final class VideoPlayerBinding3 implements ViewBinding {
    public final ConstraintLayout root;


    @NonNull
    public final QuateTorPointsView pointsView;

    @NonNull
    public final View overlayView;

    @NonNull
    public final ImageView leftImage;

    @NonNull
    public final ImageView rightImage;

    @NonNull
    public final ImageView closeImage;

    @NonNull
    public final ImageView coverImage;

    @NonNull
    public final ImageView thumbImage;

    @NonNull
    public final VideoView videoView;

    @NonNull
    public final ConstraintLayout topLayout;

    @NonNull
    public final ConstraintLayout bottomLayout;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final Space spacer;

    @NonNull
    public final TextView messageText;

    /**
     * The five ImageViews map by position to leftImage, rightImage, closeImage, coverImage and
     * thumbImage. The two ConstraintLayouts map to topLayout, then bottomLayout. The Space sits
     * between the TextViews, so titleText is the twelfth argument and messageText the fourteenth.
     */
    public VideoPlayerBinding3(@NonNull ConstraintLayout rootView, @NonNull com.tormetra.baselib.widgets.QuateTorPointsView divide, @NonNull View line, @NonNull ImageView pointAdd, @NonNull ImageView pointSub, @NonNull ImageView shadow, @NonNull ImageView ivShare, @NonNull ImageView ivUnion, @NonNull VideoView playerView, @NonNull ConstraintLayout steps, @NonNull ConstraintLayout toolBarBarListLayout, @NonNull TextView tvNumber, @NonNull Space space, @NonNull TextView tvScore) {
        this.root = rootView;
        this.pointsView = divide;
        this.overlayView = line;
        this.leftImage = pointAdd;
        this.rightImage = pointSub;
        this.closeImage = shadow;
        this.coverImage = ivShare;
        this.thumbImage = ivUnion;
        this.videoView = playerView;
        this.topLayout = steps;
        this.bottomLayout = toolBarBarListLayout;
        this.titleText = tvNumber;
        this.spacer = space;
        this.messageText = tvScore;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
