/*
 * Holds the views of the activity_ai_pic_dance_play screen: the VideoView with its seek bar and
 * play button, the loading bar, the fast progress container with its state icon, the top and
 * bottom bars, the save and share layouts, and the download-failed page. The constructor only
 * stores the references it is handed and does no lookups, so null or mismatched views pass through
 * unchecked. getRoot returns the root given first.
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
 * Views of activity_ai_pic_dance_play (AiZaltaRelPlayActivity), in the order the activity hands
 * them over.
 */
public final class ActivityAiPicDancePlayBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final QuateTorVideoSeekBar seekBar;
    public final QuateTorDownloadFailedPageView downloadFailedView;
    public final ConstraintLayout bottomToolsContainer;
    public final ConstraintLayout fastProgressContainer;
    public final ConstraintLayout topBar;
    public final ImageView fastStateIcon;
    public final ImageView closeButton;
    public final ImageView moreButton;
    public final ImageView playButton;
    public final LinearLayout saveLayout;
    public final LinearLayout shareLayout;
    public final ProgressBar loadingProgressBar;
    public final TextView progressText;
    public final TextView titleView;
    public final VideoView videoView;
    public final View viewClick;
    public final View viewStatusBar;

    /**
     * Parameters map one to one onto fields of the same name. The three ConstraintLayouts, four
     * ImageViews, two LinearLayouts, two TextViews and two plain Views each sit in adjacent runs,
     * so an order slip inside a run compiles yet binds the wrong view.
     */
    public ActivityAiPicDancePlayBinding(ConstraintLayout rootView, QuateTorVideoSeekBar seekBar,
            QuateTorDownloadFailedPageView downloadFailedView, ConstraintLayout bottomToolsContainer,
            ConstraintLayout fastProgressContainer, ConstraintLayout topBar, ImageView fastStateIcon,
            ImageView closeButton, ImageView moreButton, ImageView playButton, LinearLayout saveLayout,
            LinearLayout shareLayout, ProgressBar loadingProgressBar, TextView progressText, TextView titleView,
            VideoView videoView, View viewClick, View viewStatusBar) {
        this.rootView = rootView;
        this.seekBar = seekBar;
        this.downloadFailedView = downloadFailedView;
        this.bottomToolsContainer = bottomToolsContainer;
        this.fastProgressContainer = fastProgressContainer;
        this.topBar = topBar;
        this.fastStateIcon = fastStateIcon;
        this.closeButton = closeButton;
        this.moreButton = moreButton;
        this.playButton = playButton;
        this.saveLayout = saveLayout;
        this.shareLayout = shareLayout;
        this.loadingProgressBar = loadingProgressBar;
        this.progressText = progressText;
        this.titleView = titleView;
        this.videoView = videoView;
        this.viewClick = viewClick;
        this.viewStatusBar = viewStatusBar;
    }

    /**
     * Returns the root the constructor received, the same object on every call.
     */
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
