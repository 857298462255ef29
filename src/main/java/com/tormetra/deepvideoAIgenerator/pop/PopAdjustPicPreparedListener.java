/*
 * Fits the popup's video view to its card once the media is prepared. Sound is muted. A square
 * video becomes a square the width of the card, and a portrait video keeps the card's width with
 * its height scaled to match. The loading widget is then hidden in every case.
 */
package com.tormetra.deepvideoAIgenerator.pop;

import android.media.MediaPlayer;
import android.view.View;
import android.view.ViewGroup;

public final class PopAdjustPicPreparedListener implements MediaPlayer.OnPreparedListener
{
  public final PopAdjustPicDescribe describe;

  public PopAdjustPicPreparedListener(PopAdjustPicDescribe describe)
  {
    this.describe = describe;
  }

  public final void onPrepared(MediaPlayer mediaPlayer)
  {
    mediaPlayer.setVolume(0.0F, 0.0F);
    PopAdjustPicDescribe describe = this.describe;
    int i = PopAdjustPicDescribe.DEFAULT_TYPE;
    describe.getClass();
    int videoWidth = mediaPlayer.getVideoWidth();
    int videoHeight = mediaPlayer.getVideoHeight();
    ViewGroup.LayoutParams cardViewLayoutParams = describe.cardView.getLayoutParams();
    ViewGroup.LayoutParams videoViewLayoutParams = describe.videoView.getLayoutParams();
    // A zero height gives Infinity or NaN here rather than an exception, so the layout is left
    // unchanged.
    float aspectRatio = (float)videoWidth / videoHeight;
    if (aspectRatio == 1.0f) {
      videoViewLayoutParams.width = cardViewLayoutParams.width;
      videoViewLayoutParams.height = cardViewLayoutParams.width;
      describe.videoView.setLayoutParams(videoViewLayoutParams);
    } else if (videoWidth < videoHeight) {
      int width = cardViewLayoutParams.width;
      videoViewLayoutParams.width = width;
      // Example: a card 540 wide and a 1080x1920 video give a ratio of 0.5625, so the height
      // becomes 540 / 0.5625 = 960.
      videoViewLayoutParams.height = (int) (width / aspectRatio);
      describe.videoView.setLayoutParams(videoViewLayoutParams);
    }
    this.describe.loadingWidget.setVisibility(View.GONE);
  }
}
