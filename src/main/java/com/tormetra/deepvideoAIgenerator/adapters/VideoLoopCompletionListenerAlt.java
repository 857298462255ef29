/*
 * Restarts the VideoView whenever playback completes, so the video loops without stopping.
 */
package com.tormetra.deepvideoAIgenerator.adapters;

import android.media.MediaPlayer;
import android.widget.VideoView;

public final class VideoLoopCompletionListenerAlt implements MediaPlayer.OnCompletionListener {
   public final VideoView videoView;

   public VideoLoopCompletionListenerAlt(VideoView view) {
      this.videoView = view;
   }

   @Override
   public final void onCompletion(MediaPlayer player) {
      this.videoView.start();
   }
}
