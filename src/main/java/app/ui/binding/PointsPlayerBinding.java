/*
 * Holds the views of a player screen: a QuateTorPointsView, a player-library VideoView, three
 * ImageViews, a Space and two TextViews, with the ConstraintLayout root returned by getRoot.
 */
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

public final class PointsPlayerBinding implements ViewBinding {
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

    /**
     * This is xyz.doikki.videoplayer.player.VideoView, not android.widget.VideoView, so it exposes
     * that library's API.
     */
    @NonNull
    public final VideoView videoView;

    @NonNull
    public final Space spacer;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView messageText;

    /**
     * Arguments map by position to renamed fields. centerPlayBtn becomes overlayView, and the
     * three ImageViews become leftImage, rightImage and closeImage in order. tvCurTime and tvSpeed
     * become titleText and messageText.
     */
    public PointsPlayerBinding(@NonNull ConstraintLayout rootView, @NonNull QuateTorPointsView edtHintPoint, @NonNull View centerPlayBtn, @NonNull ImageView flToolBarStartLayout, @NonNull ImageView ivRepeatStatus, @NonNull ImageView ivRestart, @NonNull VideoView playerView, @NonNull Space space, @NonNull TextView tvCurTime, @NonNull TextView tvSpeed) {
        this.root = rootView;
        this.pointsView = edtHintPoint;
        this.overlayView = centerPlayBtn;
        this.leftImage = flToolBarStartLayout;
        this.rightImage = ivRepeatStatus;
        this.closeImage = ivRestart;
        this.videoView = playerView;
        this.spacer = space;
        this.titleText = tvCurTime;
        this.messageText = tvSpeed;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
