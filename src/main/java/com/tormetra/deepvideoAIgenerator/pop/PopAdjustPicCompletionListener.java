/*
 * Restarts the describe's videoView when playback completes, so the clip in this popup keeps
 * playing in a loop.
 */
package com.tormetra.deepvideoAIgenerator.pop;

import android.media.MediaPlayer;

public final class PopAdjustPicCompletionListener implements MediaPlayer.OnCompletionListener
{
  public final PopAdjustPicDescribe describe;

  public PopAdjustPicCompletionListener(PopAdjustPicDescribe describe)
  {
    this.describe = describe;
  }

  public final void onCompletion(MediaPlayer mediaPlayer)
  {
    describe.videoView.start();
  }
}
