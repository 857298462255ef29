package listeners;

import androidx.lifecycle.Observer;

import com.tormetra.libaimusic.ui.AiMusicPlayActivity;
import com.tormetra.libaimusic.widgets.AiMusicControlWidget;

/**
 * A new track id for the music player: the controls switch to it and the player screen loads it.
 */
public final class MusicIdObserver implements Observer<Integer> {
    public final AiMusicControlWidget widget;

    public MusicIdObserver(AiMusicControlWidget widget) {
        this.widget = widget;
    }

    @Override
    public void onChanged(Integer musicId) {
        if (musicId == null) {
            return;
        }
        widget.currentMusicId = musicId;
        if (widget.musicControlListener != null) {
            AiMusicPlayActivity activity = (AiMusicPlayActivity) widget.musicControlListener;
            activity.musicId = musicId;
            activity.loadMusic(musicId);
        }
    }
}
