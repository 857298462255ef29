/*
 * Finds a first-frame image and a video view under an existing ConstraintLayout root and keeps
 * them together. bind is the checked entry point, and the constructor just stores what it is
 * given.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.VideoView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

import com.tormetra.baselib.R;

import views.ViewFinder;

/**
 * 视图绑定: layout_ai_camera_video_view, the layout of QuateTorVideoView (cover image over the
 * video).
 */
public final class VideoBinding implements ViewBinding{
    public final ConstraintLayout root;
    public final ImageView imgFirstFrame;
    public final VideoView videoView;


    public VideoBinding(ConstraintLayout root, ImageView imageView
, VideoView videoView){
this.root = root;
        this.imgFirstFrame = imageView;
        this.videoView = videoView;
    }

    public static VideoBinding bind(View rootView) {
        // id tracks the lookup in progress, so if the image is missing the message names
        // img_first_frame, and if only the video is missing it names video_view.
        int id = R.id.img_first_frame;
        ImageView imgFirstFrame = (ImageView) ViewFinder.findChildView(id, rootView);
        if (imgFirstFrame != null) {
            id = R.id.video_view;
            VideoView videoView = (VideoView) ViewFinder.findChildView(id, rootView);
            if (videoView != null) {
                // Casting the root throws ClassCastException when the view passed in is not a
                // ConstraintLayout.
                return new VideoBinding((ConstraintLayout) rootView, imgFirstFrame, videoView);
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
