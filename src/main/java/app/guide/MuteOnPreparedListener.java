/*
 * Mutes the prepared MediaPlayer by setting both channel volumes to zero, unless the user's
 * attribution ad type equals 5.
 */
package app.guide;

import android.media.MediaPlayer;

import com.tormetra.baselib.mgr.UserManage;

public final class MuteOnPreparedListener implements MediaPlayer.OnPreparedListener {

    @Override
    public final void onPrepared(MediaPlayer mp) {
        if (UserManage.getUserBean().attributionAdType != 5) {
            mp.setVolume(0f, 0f);
        }
    }
}
