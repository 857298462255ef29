package playback;

import com.tormetra.libaimusic.ui.AiMusicPlayActivity;

/**
 * A music-page task run on the UI thread for one music id; kind says what. Kind 5: the music's
 * details arrived and its files are downloading, so AiMusicPlayActivity stops showing loading;
 * playback starts when the audio file is in.
 */
public final class MusicPlayTask implements Runnable {

    public final int musicId;
    public final Object target;
    public final int kind;

    public MusicPlayTask(int musicId, Object target, int kind) {
        this.musicId = musicId;
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 5:
                ((AiMusicPlayActivity) target).hideLoading();
                return;
            default:
                return;
        }
    }
}
