/*
 * Holds the views of the digital-human play screen, passed in by the caller rather than looked up.
 * The constructor stores each argument once, except closeHint and resultHint, which it writes into
 * two fields each, so twenty-two arguments fill twenty-four fields. getRoot returns the first
 * argument.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tormetra.baselib.widgets.QuateTorDownloadFailedPageView;
import com.tormetra.baselib.widgets.QuateTorVideoSeekBar;

/**
 * Views of the digital-human play page (DallaVoPlayActivity), built by the activity from its own
 * lookups. The page reads some views under a second name; those fields hold the same objects.
 */
public final class ActivityBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final QuateTorVideoSeekBar seekBar;
    public final QuateTorDownloadFailedPageView downloadFailedView;
    // The scrolling result hint with its close button.
    public final ConstraintLayout hintMarquee;
    public final ConstraintLayout bottomBar;
    public final ConstraintLayout fastProgressLayout;
    public final ConstraintLayout topBar;
    /**
     * closeHintImage and closeHintButton are one ImageView; a listener or visibility set through
     * either name reaches the other.
     */
    public final ImageView closeHintImage;
    public final ImageView closeHintButton;
    public final ImageView fastStateImage;
    public final ImageView backButton;
    public final ImageView moreButton;
    public final ImageView playPauseButton;
    public final LinearLayout makeSameLayout;
    public final LinearLayout saveLayout;
    public final LinearLayout shareLayout;
    public final ProgressBar progressBar;
    /**
     * resultHintView and statusBarSelected hold the same TextView. statusBarSelected is not the
     * statusBar field, which takes the separate last argument.
     */
    public final TextView resultHintView;
    // The hint text; selecting it starts its marquee.
    public final TextView statusBarSelected;
    public final TextView videoProgressText;
    public final TextView videoTitleText;
    public final VideoView videoView;
    public final View viewClick;
    public final View statusBar;

    /**
     * Apart from the two doubled arguments, several names differ between parameters and fields:
     * fastState becomes fastStateImage, videoProgress becomes videoProgressText and videoTitle
     * becomes videoTitleText. Adjacent same-typed runs, such as the five ImageViews, compile in
     * any order, so an order slip binds the wrong view without any error.
     */
    public ActivityBinding(ConstraintLayout rootView, QuateTorVideoSeekBar seekBar,
            QuateTorDownloadFailedPageView downloadFailedView, ConstraintLayout hintMarquee,
            ConstraintLayout bottomBar, ConstraintLayout fastProgressLayout, ConstraintLayout topBar,
            ImageView closeHint, ImageView fastState, ImageView backButton, ImageView moreButton,
            ImageView playPauseButton, LinearLayout makeSameLayout, LinearLayout saveLayout,
            LinearLayout shareLayout, ProgressBar progressBar, TextView resultHint, TextView videoProgress,
            TextView videoTitle, VideoView videoView, View viewClick, View statusBar) {
        this.rootView = rootView;
        this.seekBar = seekBar;
        this.downloadFailedView = downloadFailedView;
        this.hintMarquee = hintMarquee;
        this.bottomBar = bottomBar;
        this.fastProgressLayout = fastProgressLayout;
        this.topBar = topBar;
        this.closeHintImage = closeHint;
        this.closeHintButton = closeHint;
        this.fastStateImage = fastState;
        this.backButton = backButton;
        this.moreButton = moreButton;
        this.playPauseButton = playPauseButton;
        this.makeSameLayout = makeSameLayout;
        this.saveLayout = saveLayout;
        this.shareLayout = shareLayout;
        this.progressBar = progressBar;
        this.resultHintView = resultHint;
        this.statusBarSelected = resultHint;
        this.videoProgressText = videoProgress;
        this.videoTitleText = videoTitle;
        this.videoView = videoView;
        this.viewClick = viewClick;
        this.statusBar = statusBar;
    }

    /**
     * Returns the root from the constructor, the same object on every call.
     */
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
