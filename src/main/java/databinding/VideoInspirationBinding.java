/*
 * Holds the views of the image-to-video inspiration screen for direct field access. inflate builds
 * the layout unattached, the constructor fills each field by an id lookup under the root, and
 * getRoot hands back that root.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tormetra.deepvideoAIgenerator.R;
import com.tormetra.deepvideoAIgenerator.widgets.ScalableVideoView;

/**
 * Views of activity_ai_image_video_inspiration (AiImageVideoInspirationActivity): the example
 * video with its play button, buffering spinner and ratio bar, the back and create buttons, and
 * the error panel with its retry button.
 */
public final class VideoInspirationBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final ImageView backButton;
    public final ScalableVideoView videoView;
    public final ImageView playButton;
    public final ImageView loadingView;
    public final View ratioBar;
    public final TextView createButton;
    public final View errorLayout;
    public final TextView retryButton;

    /**
     * No lookup is checked. A view absent from the layout leaves its field null, and a view of
     * another type fails the assignment cast with ClassCastException.
     */
    public VideoInspirationBinding(ConstraintLayout rootView) {
        this.rootView = rootView;
        this.backButton = rootView.findViewById(R.id.back_button);
        this.videoView = rootView.findViewById(R.id.video_view);
        this.playButton = rootView.findViewById(R.id.play_button);
        this.loadingView = rootView.findViewById(R.id.loading_view);
        this.ratioBar = rootView.findViewById(R.id.ratio_bar);
        this.createButton = rootView.findViewById(R.id.create_button);
        this.errorLayout = rootView.findViewById(R.id.error_layout);
        this.retryButton = rootView.findViewById(R.id.retry_button);
    }

    public static VideoInspirationBinding inflate(LayoutInflater inflater) {
        // Inflated with a null parent and attachToRoot false, so nothing is attached; the cast
        // requires the layout root to be a ConstraintLayout.
        return new VideoInspirationBinding(
                (ConstraintLayout) inflater.inflate(R.layout.activity_ai_image_video_inspiration, null, false));
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
