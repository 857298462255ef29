/*
 * Self-repeating tick for the mix video schedule activity: each run re-posts this same instance to
 * mainHandler, so it loops until removed there.
 */
package com.tormetra.deepvideoAIgenerator.ui;

/** Recurring refresh: updates the time text every 300 ms. */
public final class ScheduleTicker implements Runnable {

    public final AiMixVideoScheduleActivity activity;

    public ScheduleTicker(AiMixVideoScheduleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.updateTimeText();
        activity.mainHandler.postDelayed(this, 300);
    }
}
