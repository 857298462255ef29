package bindings;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Views of layout_ai_pic_sing_mode_play (CalnoVikModePlayWidget): the audio wave, the cancel and
 * play buttons, the time left and the mask that shrinks over the wave. variant tells which layout
 * the widget bound, as the caller passes it.
 */
public final class MergedViewBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final ImageView audioWaveView;
    public final ImageView musicCancelView;
    public final ImageView musicPlayView;
    public final TextView playTimeText;
    public final View playMaskView;
    public final int variant;

    public MergedViewBinding(ConstraintLayout rootView, ImageView audioWaveView, ImageView musicCancelView,
            ImageView musicPlayView, TextView playTimeText, View playMaskView, int variant) {
        this.rootView = rootView;
        this.audioWaveView = audioWaveView;
        this.musicCancelView = musicCancelView;
        this.musicPlayView = musicPlayView;
        this.playTimeText = playTimeText;
        this.playMaskView = playMaskView;
        this.variant = variant;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
