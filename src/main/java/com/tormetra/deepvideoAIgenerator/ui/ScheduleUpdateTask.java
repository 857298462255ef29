/*
 * Applies one of two updates to the schedule screen, chosen by impl. Type 0 stores left as the
 * video position and scrolls the clip strip to it. Any other type re-enables the playback
 * controls, hides the overlay and footer, and shows left through TimeFormatter.
 */
package com.tormetra.deepvideoAIgenerator.ui;

import android.view.View;

import com.tormetra.baselib.widgets.QuateTorVideoClipView;

import timeformat.TimeFormatter;

public final class ScheduleUpdateTask implements Runnable {
   /**
    * Branch selector for run: 0 syncs the clip strip, any other value restores the controls.
    */
   public final int impl;
   public final MivoViaScheduleActivity right;
   /**
    * A position in milliseconds for type 0; for other types, the value passed to TimeFormatter.
    */
   public final int left;

   /**
    * Note the argument order: value lands in left and type in impl.
    */
   public ScheduleUpdateTask(MivoViaScheduleActivity activity, int value, int type) {
      this.impl = type;
      this.right = activity;
      this.left = value;
   }

   @Override
   public final void run() {
      switch(this.impl) {
         case 0:
            this.right.videoProgress = (float)this.left;
            QuateTorVideoClipView clipView = this.right.clipView;
            // distance between the position's pixel offset (position in ms) and the current scroll offset
            double offset = (float)this.left / 1000.0F * clipView.pixelsPerSecond - clipView.selectedPosition;
            // Example: left 2500 at 40 pixels per second with selectedPosition 60 gives 2.5*40-60
            // = 40, so the strip scrolls 40px. ceil rounds a fractional distance up, so -3.4
            // becomes -3.
            clipView.clipList.scrollBy((int)Math.ceil(offset), 0);
            break;
         default:
            this.right.playButton.setEnabled(true);
            this.right.fullScreenButton.setEnabled(true);
            this.right.timeText.setEnabled(true);
            this.right.overlayView.setVisibility(View.GONE);
            this.right.footerView.setVisibility(View.GONE);
            this.right.hintText.setText(TimeFormatter.formatTime(this.left));
      }

   }
}
