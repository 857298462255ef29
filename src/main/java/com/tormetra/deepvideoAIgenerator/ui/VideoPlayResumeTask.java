/*
 * Runnable that checks controlsVisible first, so hideControls is called only while the play
 * screen's controls are showing.
 */
package com.tormetra.deepvideoAIgenerator.ui;

public final class VideoPlayResumeTask implements Runnable {
   public final MivoViaPlayActivity activity;

   public VideoPlayResumeTask(MivoViaPlayActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void run() {
      if (this.activity.controlsVisible) {
         this.activity.hideControls();
      }

   }
}
