package app.binding;

import android.widget.ImageView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.tormetra.baselib.widgets.QuateTorVolumeControl;

import u3982.ue99_2;

/**
 * Keeps no fields, so no view can be reached through an instance.
 */
public final class VolumeBinding implements ue99_2 {
  public final ConstraintLayout root;


  public VolumeBinding(@NonNull ConstraintLayout rootView,
      @NonNull QuateTorVolumeControl controlTrack, @NonNull ImageView imageMic,
      @NonNull ImageView imageVolume, @NonNull VideoView videoViewEffect) {
  this.root = rootView;
  }

  @Override
  public ConstraintLayout getRoot() {
    return root;
  }
}
