package app.guide;

import android.media.MediaPlayer;

import com.tormetra.baselib.mgr.UserManage;

public final class VolumeOnPreparedListener implements MediaPlayer.OnPreparedListener {
    @Override
    public final void onPrepared(MediaPlayer mp) {
        // Only ad type 5 plays with sound; every other type is muted.
        if (UserManage.getUserBean().attributionAdType != 5) {
            mp.setVolume(0.0f, 0.0f);
        }
    }
}
