/*
 * Checks an already inflated view for its four required children, in id order, and wraps them. The
 * first missing child aborts binding with a NullPointerException that names it.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tormetra.baselib.R;
import com.tormetra.baselib.widgets.QuateTorVolumeControl;

import views.ViewFinder;

/**
 * Binding of layout_ai_box_control_video_view, the layout of QuateTorControlVideoView. The
 * constructor takes the children in the order of their ids: ai_volume, img_first_frame, img_play,
 * video_view.
 */
public final class VolumeBinding implements ViewBinding {
  public final ConstraintLayout root;
  public final QuateTorVolumeControl aiVolume;
  public final ImageView imgFirstFrame;
  public final ImageView imgPlay;
  public final VideoView videoView;


  /**
   * Parameter names differ from the field names, and assignment is positional. controlTrack
   * becomes aiVolume, imageMic becomes imgFirstFrame, imageVolume becomes imgPlay and
   * videoViewEffect becomes videoView.
   */
  public VolumeBinding(@NonNull ConstraintLayout rootView,
      @NonNull QuateTorVolumeControl controlTrack, @NonNull ImageView imageMic,
      @NonNull ImageView imageVolume, @NonNull VideoView videoViewEffect) {
  this.root = rootView;
  this.aiVolume = controlTrack;
  this.imgFirstFrame = imageMic;
  this.imgPlay = imageVolume;
  this.videoView = videoViewEffect;
  }

  @NonNull
  public static VolumeBinding bind(@NonNull View rootView) {
    // id tracks the lookup in progress. If img_play is absent, ai_volume and img_first_frame pass,
    // id is left at img_play, and the exception message names it.
    int id = R.id.ai_volume;
    QuateTorVolumeControl aiVolume = (QuateTorVolumeControl) ViewFinder.findChildView(id, rootView);
    if (aiVolume != null) {
      id = R.id.img_first_frame;
      ImageView imgFirstFrame = (ImageView) ViewFinder.findChildView(id, rootView);
      if (imgFirstFrame != null) {
        id = R.id.img_play;
        ImageView imgPlay = (ImageView) ViewFinder.findChildView(id, rootView);
        if (imgPlay != null) {
          id = R.id.video_view;
          VideoView videoView = (VideoView) ViewFinder.findChildView(id, rootView);
          if (videoView != null) {
            // The root cast requires the bound view to be a ConstraintLayout.
            return new VolumeBinding((ConstraintLayout) rootView, aiVolume, imgFirstFrame, imgPlay, videoView);
          }
        }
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
