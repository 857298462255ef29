/*
 * Binds the player screen's layout to a set of typed view fields. inflate creates the layout, bind
 * looks up twenty child views by id, and the binding is built only when every one of them is
 * present. The outer class holds no state and cannot be instantiated; it only groups
 * VideoPreviewBinding. The id given beside each field, not the field's name, says which view it
 * holds.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.tormetra.baselib.widgets.QuateTorDownloadFailedPageView;
import com.tormetra.baselib.widgets.QuateTorVideoSeekBar;
import com.tormetra.deepvideoAIgenerator.R;
import com.tormetra.deepvideoAIgenerator.widgets.QuateTorDragVideoView;
import views.ViewFinder;

/**
 * Holder of screen bindings grouped under one name. VideoPreviewBinding is the binding of
 * activity_mivo_via_play, the task-video player (MivoViaPlayActivity).
 */
public final class ChatToolsLayoutHolder {

    /**
     * Private and empty, so the holder is never instantiated; only its nested binding is used.
     */
    private ChatToolsLayoutHolder() {
    }

    /**
     * Field names are the ones MivoViaPlayActivity reads; the comment on each names its role. Every
     * view is required: bind() fails with the id name of the first one missing.
     */
    public static final class VideoPreviewBinding implements ViewBinding {
        /**
         * The layout's root, cast to ConstraintLayout in bind; getRoot returns it.
         */
        public final ConstraintLayout root;

        /** Progress seek bar under the video (@id/ai_box_video_seek_bar). */
        public final QuateTorVideoSeekBar seekBar;

        /** Page shown when the task video cannot be loaded (@id/ai_download_failed_view). */
        public final QuateTorDownloadFailedPageView downloadFailedView;

        /** Download-progress panel (durationText + loadingBar), shown while saving/sharing downloads (@id/c_download_view). */
        public final ConstraintLayout controlsLayout;

        /** Save/share row, hidden while the download panel shows (@id/c_share_save). */
        public final ConstraintLayout progressLayout;

        /** Bottom bar that slides out with the controls (@id/container_bottom_tools). */
        public final ConstraintLayout overlayContainer;

        /** Fast-seek overlay (@id/container_fast_progress). */
        public final ConstraintLayout shadowView;

        /** Top bar that slides out with the controls (@id/container_top_bar). */
        public final ConstraintLayout gradientView;

        /** Fast-seek direction icon (@id/img_fast_state). */
        public final ImageView playIcon;

        /** Back/close icon (@id/img_page_close). */
        public final ImageView pauseIcon;

        /** Play/pause toggle (@id/img_video_resume). */
        public final ImageView muteIcon;

        /** Save button (@id/linear_save). */
        public final LinearLayout bottomBar;

        /** Share button (@id/linear_share). */
        public final LinearLayout sideContainer;

        /** Download progress (@id/p_progressbar). */
        public final ProgressBar loadingBar;

        /** Fast-seek progress (@id/progress_video_bar). */
        public final ProgressBar topDivider;

        /** Clear-cache entry, shown only for the moying channel (@id/id_7f0a0960). */
        public final TextView titleText;

        /** Download percentage text (@id/tv_download_progress). */
        public final TextView durationText;

        /** Fast-seek time text (@id/tv_video_progress). */
        public final TextView timeText;

        /** Video title (@id/tv_video_title). */
        public final TextView bottomDivider;

        /** The player (@id/video_view). */
        public final QuateTorDragVideoView videoPlayer;

        /** Tap area that toggles the bars (@id/view_click). */
        public final View hintView;

        /**
         * Stores the twenty checked views plus the root as given. The argument order matches the
         * field order and bind's lookup order, so a new view must be added in all three places.
         */
        public VideoPreviewBinding(ConstraintLayout root, QuateTorVideoSeekBar seekBar, QuateTorDownloadFailedPageView downloadFailedView, ConstraintLayout controlsLayout, ConstraintLayout progressLayout, ConstraintLayout overlayContainer, ConstraintLayout shadowView, ConstraintLayout gradientView, ImageView playIcon, ImageView pauseIcon, ImageView muteIcon, LinearLayout bottomBar, LinearLayout sideContainer, ProgressBar loadingBar, ProgressBar topDivider, TextView titleText, TextView durationText, TextView timeText, TextView bottomDivider, QuateTorDragVideoView videoPlayer, View hintView) {
            this.root = root;
            this.seekBar = seekBar;
            this.downloadFailedView = downloadFailedView;
            this.controlsLayout = controlsLayout;
            this.progressLayout = progressLayout;
            this.overlayContainer = overlayContainer;
            this.shadowView = shadowView;
            this.gradientView = gradientView;
            this.playIcon = playIcon;
            this.pauseIcon = pauseIcon;
            this.muteIcon = muteIcon;
            this.bottomBar = bottomBar;
            this.sideContainer = sideContainer;
            this.loadingBar = loadingBar;
            this.topDivider = topDivider;
            this.titleText = titleText;
            this.durationText = durationText;
            this.timeText = timeText;
            this.bottomDivider = bottomDivider;
            this.videoPlayer = videoPlayer;
            this.hintView = hintView;
        }

        /**
         * Returns the root typed as ConstraintLayout, which the ViewBinding contract allows
         * because it narrows the View return type.
         */
        @Override
        public ConstraintLayout getRoot() {
            return root;
        }

        /**
         * Inflates detached with no parent; the caller must add getRoot to a view tree itself.
         */
        public static VideoPreviewBinding inflate(LayoutInflater inflater) {
            // null and false take the no-parent branch of the three-argument inflate, so
            // attachToParent is never true on this path.
            return inflate(inflater, null, false);
        }

        /**
         * Passing parent to inflate while attach is false lets the root get layout params from the
         * parent without being added. When attachToParent is true, the root is added below
         * instead, so parent must then be non-null or addView throws NullPointerException.
         */
        public static VideoPreviewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
            // Layout activity_mivo_via_play must have a ConstraintLayout root that holds all
            // twenty ids.
            View rootView = inflater.inflate(R.layout.activity_mivo_via_play, parent, false);
            if (attachToParent) {
                // The view is added before bind checks its children, so a failing bind still
                // leaves the root in parent.
                parent.addView(rootView);
            }
            // Delegating to bind keeps one lookup path for freshly inflated views and for views
            // passed to bind directly.
            return bind(rootView);
        }

        /**
         * Looks the twenty children up in a fixed order and wraps them. bind works on any view in
         * which ViewFinder finds these ids, not only one from inflate.
         */
        public static VideoPreviewBinding bind(View rootView) {
            // Assigned before each lookup, so at a break it names exactly the view that was
            // missing.
            int id;
            // Each null result breaks out of this labelled block and skips every later lookup;
            // only the return at the end leaves it with a binding.
            missingId:
            {
                id = R.id.ai_box_video_seek_bar;
                QuateTorVideoSeekBar seekBar = ViewFinder.findChildViewById(id, rootView);
                if (seekBar == null) break missingId;
                id = R.id.ai_download_failed_view;
                QuateTorDownloadFailedPageView downloadFailedView = ViewFinder.findChildViewById(id, rootView);
                if (downloadFailedView == null) break missingId;
                id = R.id.c_download_view;
                ConstraintLayout controlsLayout = ViewFinder.findChildViewById(id, rootView);
                if (controlsLayout == null) break missingId;
                id = R.id.c_share_save;
                ConstraintLayout progressLayout = ViewFinder.findChildViewById(id, rootView);
                if (progressLayout == null) break missingId;
                id = R.id.container_bottom_tools;
                ConstraintLayout overlayContainer = ViewFinder.findChildViewById(id, rootView);
                if (overlayContainer == null) break missingId;
                id = R.id.container_fast_progress;
                ConstraintLayout shadowView = ViewFinder.findChildViewById(id, rootView);
                if (shadowView == null) break missingId;
                id = R.id.container_top_bar;
                ConstraintLayout gradientView = ViewFinder.findChildViewById(id, rootView);
                if (gradientView == null) break missingId;
                id = R.id.img_fast_state;
                ImageView playIcon = ViewFinder.findChildViewById(id, rootView);
                if (playIcon == null) break missingId;
                id = R.id.img_page_close;
                ImageView pauseIcon = ViewFinder.findChildViewById(id, rootView);
                if (pauseIcon == null) break missingId;
                id = R.id.img_video_resume;
                ImageView muteIcon = ViewFinder.findChildViewById(id, rootView);
                if (muteIcon == null) break missingId;
                id = R.id.linear_save;
                LinearLayout bottomBar = ViewFinder.findChildViewById(id, rootView);
                if (bottomBar == null) break missingId;
                id = R.id.linear_share;
                LinearLayout sideContainer = ViewFinder.findChildViewById(id, rootView);
                if (sideContainer == null) break missingId;
                id = R.id.p_progressbar;
                ProgressBar loadingBar = ViewFinder.findChildViewById(id, rootView);
                if (loadingBar == null) break missingId;
                id = R.id.progress_video_bar;
                ProgressBar topDivider = ViewFinder.findChildViewById(id, rootView);
                if (topDivider == null) break missingId;
                // The id is used by its given name; like the others, it must exist in the layout
                // or bind fails here.
                id = R.id.id_7f0a0960;
                TextView titleText = ViewFinder.findChildViewById(id, rootView);
                if (titleText == null) break missingId;
                id = R.id.tv_download_progress;
                TextView durationText = ViewFinder.findChildViewById(id, rootView);
                if (durationText == null) break missingId;
                id = R.id.tv_video_progress;
                TextView timeText = ViewFinder.findChildViewById(id, rootView);
                if (timeText == null) break missingId;
                id = R.id.tv_video_title;
                TextView bottomDivider = ViewFinder.findChildViewById(id, rootView);
                if (bottomDivider == null) break missingId;
                id = R.id.video_view;
                QuateTorDragVideoView videoPlayer = ViewFinder.findChildViewById(id, rootView);
                // The player view is looked up next to last, so a layout missing both video_view
                // and view_click reports only video_view.
                if (videoPlayer == null) break missingId;
                id = R.id.view_click;
                View hintView = ViewFinder.findChildViewById(id, rootView);
                if (hintView == null) break missingId;
                // The root is cast to ConstraintLayout; if the layout's root is another type, this
                // throws ClassCastException after all twenty lookups succeed.
                return new VideoPreviewBinding((ConstraintLayout) rootView, seekBar, downloadFailedView, controlsLayout, progressLayout, overlayContainer, shadowView, gradientView, playIcon, pauseIcon, muteIcon, bottomBar, sideContainer, loadingBar, topDivider, titleText, durationText, timeText, bottomDivider, videoPlayer, hintView);
            }
            // For example, a missing c_share_save leaves id at that id, so the message ends with
            // the package name followed by ":id/c_share_save", and progressLayout is the field
            // left unbound.
            String missingId = rootView.getResources().getResourceName(id);
            // A missing view is reported with NullPointerException; bind never returns null, so
            // callers need no null check.
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
    }
}
