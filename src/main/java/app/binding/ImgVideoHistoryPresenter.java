/*
 * Holds references to the views of one inflated layout in final fields. The constructor fills them
 * once and nothing reassigns them afterwards. getRoot hands the outer ConstraintLayout to whatever
 * attaches the binding. Because it implements androidx ViewBinding, any code written against
 * ViewBinding can take it.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tormetra.baselib.widgets.QuateTorDownloadFailedPageView;
import com.tormetra.baselib.widgets.QuateTorVideoSeekBar;

/**
 * Binding of activity_video_play, the generic player (VideoPlayActivity). The fast-seek overlay
 * (container, state icon, progress bar and text) is optional in the layout, so those may be null.
 */
public final class ImgVideoHistoryPresenter implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final QuateTorVideoSeekBar quateTorVideoSeekBar;
    @NonNull
    public final QuateTorDownloadFailedPageView aiDownloadFailedView;
    @NonNull
    public final ConstraintLayout containerBottomTools;
    @Nullable
    public final ConstraintLayout containerFastProgress;
    @NonNull
    public final ConstraintLayout containerTopBar;
    /**
     * Like containerFastProgress, this may hold null, so any code that sets an icon here needs a
     * null test first.
     */
    @Nullable
    public final ImageView imgFastState;
    @NonNull
    public final ImageView imgPageClose;
    @NonNull
    public final ImageView imgVideoResume;
    @NonNull
    public final LinearLayout linearSave;
    @NonNull
    public final LinearLayout linearShare;
    /**
     * This field and tvVideoProgress below may be null independently of each other, so each needs
     * its own null test.
     */
    @Nullable
    public final ProgressBar progressVideoBar;
    @Nullable
    public final TextView tvVideoProgress;
    @NonNull
    public final TextView tvVideoTitle;
    @NonNull
    public final VideoView videoView;
    @NonNull
    public final View viewClick;

    public ImgVideoHistoryPresenter(@NonNull ConstraintLayout rootView,
            @NonNull QuateTorVideoSeekBar quateTorVideoSeekBar,
            @NonNull QuateTorDownloadFailedPageView aiDownloadFailedView,
            @NonNull ConstraintLayout containerBottomTools, @Nullable ConstraintLayout containerFastProgress,
            @NonNull ConstraintLayout containerTopBar, @Nullable ImageView imgFastState,
            @NonNull ImageView imgPageClose, @NonNull ImageView imgVideoResume,
            @NonNull LinearLayout linearSave, @NonNull LinearLayout linearShare,
            @Nullable ProgressBar progressVideoBar, @Nullable TextView tvVideoProgress,
            @NonNull TextView tvVideoTitle, @NonNull VideoView videoView, @NonNull View viewClick) {
        this.rootView = rootView;
        this.quateTorVideoSeekBar = quateTorVideoSeekBar;
        this.aiDownloadFailedView = aiDownloadFailedView;
        this.containerBottomTools = containerBottomTools;
        this.containerFastProgress = containerFastProgress;
        this.containerTopBar = containerTopBar;
        this.imgFastState = imgFastState;
        this.imgPageClose = imgPageClose;
        this.imgVideoResume = imgVideoResume;
        this.linearSave = linearSave;
        this.linearShare = linearShare;
        this.progressVideoBar = progressVideoBar;
        this.tvVideoProgress = tvVideoProgress;
        this.tvVideoTitle = tvVideoTitle;
        this.videoView = videoView;
        this.viewClick = viewClick;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        // Returns the root passed to the constructor, the same object on every call.
        return rootView;
    }
}
