package app.guide;

import android.media.MediaPlayer;

import com.tormetra.baselib.mgr.UserManage;

// 仅归因类型为 0、5、10 时播放声音，其余静音
public final class VolumeOnPreparedListener implements MediaPlayer.OnPreparedListener {
    @Override
    public final void onPrepared(MediaPlayer mp) {
        // The user bean is read on every prepare, so a changed attribution type applies to the
        // next playback. Ad types 0, 5 and 10 play with sound; every other type is muted.
        int adType = UserManage.getUserBean().attributionAdType;
        if (adType == 0
                || adType == 5
                || adType == 10){

            mp.setVolume(1, 1);
        }else {
            mp.setVolume(0,0);
        }
    }
}
