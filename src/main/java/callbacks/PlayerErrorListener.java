/*
 * Claims every MediaPlayer error as handled by returning true, so no completion callback follows.
 */
package callbacks;

import android.media.MediaPlayer;

public final class PlayerErrorListener implements MediaPlayer.OnErrorListener {
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        return true;
    }
}
