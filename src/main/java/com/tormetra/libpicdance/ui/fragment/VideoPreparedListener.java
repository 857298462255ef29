/*
 * Runs when a MediaPlayer for AiZaltaRelFragment is prepared. It stores the player on the fragment
 * and mutes it unless audioOn is set. After 200 ms it hides checkView and shows actionView.
 */
package com.tormetra.libpicdance.ui.fragment;

import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageView;

import app.AppLifecycleManager;

import java.util.Timer;
import java.util.TimerTask;

public final class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
  public final AiZaltaRelFragment fragment;

  public VideoPreparedListener(AiZaltaRelFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onPrepared(MediaPlayer mediaPlayer) {
    AiZaltaRelFragment fragment = this.fragment;
    fragment.audioPlayer = mediaPlayer;
    if (!fragment.audioOn) {
      // Zero on both channels silences the player without stopping playback.
      mediaPlayer.setVolume(0.0f, 0.0f);
    }
    // Swap the placeholder for the video view shortly after playback is ready
    final Timer timer = new Timer();
    timer.schedule(new TimerTask() {
      @Override
      public final void run() {
        // The one-shot Timer is cancelled inside its own task so its background thread ends after
        // this run.
        timer.cancel();
        // TimerTask runs off the main thread, so the view changes are posted to the current
        // activity's UI thread.
        AppLifecycleManager.getCurrentActivity().runOnUiThread(new Runnable() {
          @Override
          public final void run() {
            ((ImageView) VideoPreparedListener.this.fragment.binding.checkView).setVisibility(View.GONE);
            ((ImageView) VideoPreparedListener.this.fragment.binding.actionView).setVisibility(View.VISIBLE);
          }
        });
      }
    }, 200);
  }
}
