/*
 * Holds the video player screen's views in public final fields, each set once by the constructor
 * from the matching argument. The first argument serves as root for getRoot. One member,
 * controller, is itself a binding rather than a view, so the views it groups are reached through
 * that nested object.
 */
package app.ui.binding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.tormetra.baselib.widgets.QuateTorVideoView;

import app.base.LayoutBinding;
import app.binding.EmptyStateBinding;

public final class VideoPlayerBinding implements LayoutBinding
{
    public final ConstraintLayout root;

    public final QuateTorVideoView videoView;
    public final ConstraintLayout playerLayout;
    /**
     * Typed EmptyStateBinding, not View, so its views are reached through that binding's own
     * fields and root.
     */
    public final EmptyStateBinding controller;
    public final ConstraintLayout listLayout;
    public final ConstraintLayout toolbarLayout;
    public final ImageView backImage;
    public final LinearLayoutCompat leftRow;
    public final LinearLayoutCompat rightRow;
    public final RecyclerView episodeList;
    public final TextView videoTitleText;
    public final TextView durationText;
    public final TextView progressText;
    public final TextView moreText;

    /**
     * leftRow and rightRow, and the four TextViews at the end, share types, so their position in
     * the call alone decides which field each one lands in.
     */
    public VideoPlayerBinding(ConstraintLayout constraintLayout, QuateTorVideoView videoView, ConstraintLayout playerLayout, EmptyStateBinding controller, ConstraintLayout listLayout, ConstraintLayout toolbarLayout, ImageView backImage, LinearLayoutCompat leftRow, LinearLayoutCompat rightRow, RecyclerView episodeList, TextView videoTitleText, TextView durationText, TextView progressText, TextView moreText) {
        this.root = constraintLayout;
        this.videoView = videoView;
        this.playerLayout = playerLayout;
        this.controller = controller;
        this.listLayout = listLayout;
        this.toolbarLayout = toolbarLayout;
        this.backImage = backImage;
        this.leftRow = leftRow;
        this.rightRow = rightRow;
        this.episodeList = episodeList;
        this.videoTitleText = videoTitleText;
        this.durationText = durationText;
        this.progressText = progressText;
        this.moreText = moreText;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
