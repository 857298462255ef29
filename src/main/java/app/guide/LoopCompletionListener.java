/*
 * Restarts the fragment's VideoView each time playback completes, so the video loops for as long
 * as this listener stays attached.
 */
package app.guide;

import android.media.MediaPlayer;
import android.widget.VideoView;

public final class LoopCompletionListener implements MediaPlayer.OnCompletionListener {
    public final IntroVideoFragment2 fragment;

    public LoopCompletionListener(IntroVideoFragment2 introVideoFragment2) {
        this.fragment = introVideoFragment2;
    }

    @Override
    public final void onCompletion(MediaPlayer mp) {
        ((VideoView) this.fragment.binding.footerView).start();
    }
}
