/*
 * Starts the game-play video in PopGamePlayVideo when run. It disables the action button, hides
 * the placeholder, shows or hides the cover according to coverUrl, and then starts looped playback
 * of videoUrl with a state listener attached.
 */
package com.tormetra.deepvideoAIgenerator.pop;

import android.text.TextUtils;
import android.view.View;

import com.tormetra.baselib.utils.ImageLoader;

public final class PopGamePlayVideoPlayRunnable implements Runnable
{
  public final String coverUrl;
  public final String videoUrl;
  public final PopGamePlayVideo video;

  public PopGamePlayVideoPlayRunnable(PopGamePlayVideo video, String videoUrl)
  {
    this.video = video;
    // Always empty, so run always takes the branch that hides the cover view.
    this.coverUrl = "";
    this.videoUrl = videoUrl;
  }

  public final void run()
  {
    PopGamePlayVideo video = this.video;
    String coverUrl = this.coverUrl;
    String videoUrl = this.videoUrl;
    video.actionButton.setEnabled(false);
    video.placeholderView.setVisibility(View.GONE);
    if (TextUtils.isEmpty(coverUrl))
    {
      video.coverView.setVisibility(View.GONE);
    } else {
      video.coverView.setVisibility(View.VISIBLE);
      ImageLoader.loadImage(video.context, video.coverView, coverUrl, true);
    }
    // Any exception while attaching the listener or starting playback is printed and swallowed.
    // The button then stays disabled and the placeholder stays hidden.
    try {
      video.videoView.setOnStateChangeListener(new PopGamePlayVideoStateListener(video));
      try {
        video.videoView.setUrl(videoUrl);
        video.videoView.setScreenScaleType(5);
        video.videoView.setLooping(true);
        video.videoView.start();
      }
      catch (Exception e) {
        e.printStackTrace();
      }
    }
    catch (Exception e2) {
      e2.printStackTrace();
    }
  }
}
