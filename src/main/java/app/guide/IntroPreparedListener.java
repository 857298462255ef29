/*
 * Mutes the intro video's MediaPlayer once it is prepared, unless the user's attribution ad type
 * is 5, which keeps the default volume.
 */
package app.guide;

import android.media.MediaPlayer;

import com.tormetra.baselib.mgr.UserManage;

public final class IntroPreparedListener
        implements MediaPlayer.OnPreparedListener
{
  @Override
  public final void onPrepared(MediaPlayer mp)
  {
    int i = UserManage.getUserBean().attributionAdType;
    if (i != 5) {
      mp.setVolume(0.0F, 0.0F);
    }
  }
}
