/*
 * Hides the PopGamePlayVideo cover image when the play state becomes 3. Player-state changes, such
 * as screen mode, are ignored.
 */
package com.tormetra.deepvideoAIgenerator.pop;

import android.view.View;

import xyz.doikki.videoplayer.player.BaseVideoView;

public final class PopGamePlayVideoStateListener implements BaseVideoView.OnStateChangeListener
{
  public final PopGamePlayVideo video;

  public PopGamePlayVideoStateListener(PopGamePlayVideo video)
  {
    this.video = video;
  }

  public final void onPlayerStateChanged(int playerState)
  {
  }

  public final void onPlayStateChanged(int playState)
  {
    if (playState == 3)
    {
      video.coverView.setVisibility(View.GONE);
    }
  }
}
