/*
 * Self-repeating tick for the MivoVia schedule page: every run re-posts this same instance on the
 * activity's handler, repeating until removed there.
 */
package com.tormetra.deepvideoAIgenerator.ui;

/** Recurring refresh: updates the time text every 300 ms. */
public final class VideoScheduleTicker implements Runnable {

    public final MivoViaScheduleActivity activity;

    public VideoScheduleTicker(MivoViaScheduleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.updateTimeText();
        activity.handler.postDelayed(this, 300);
    }
}
