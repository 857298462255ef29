/*
 * Sets full left and right volume on the MediaPlayer once it has prepared.
 */
package app.callback2;

import android.media.MediaPlayer;

public final class TeachVolumeOnPreparedListener implements MediaPlayer.OnPreparedListener {

    @Override
    public final void onPrepared(MediaPlayer mediaPlayer) {
        mediaPlayer.setVolume(1.0F, 1.0F);
    }
}
