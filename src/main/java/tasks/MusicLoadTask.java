package tasks;

import com.tormetra.libaimusic.ui.AiMusicPlayActivity;

/**
 * A music-page task run on the UI thread for one music id; kind says what. Kind 2: the music was
 * found ready in the database and handed to the player, so AiMusicPlayActivity stops showing
 * loading.
 */
public final class MusicLoadTask implements Runnable {

    public final int musicId;
    public final Object target;
    public final int kind;

    public MusicLoadTask(int musicId, Object target, int kind) {
        this.musicId = musicId;
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 2:
                ((AiMusicPlayActivity) target).hideLoading();
                return;
            default:
                return;
        }
    }
}
