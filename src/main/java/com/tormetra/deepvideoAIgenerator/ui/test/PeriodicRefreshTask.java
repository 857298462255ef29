/*
 * Keeps the activity's clip view in sync by calling syncClipView and reposting itself every 300 ms
 * on the activity's handler.
 */
package com.tormetra.deepvideoAIgenerator.ui.test;

public final class PeriodicRefreshTask implements Runnable {

    public PeriodicRefreshTask(AiFuncTestVideoScheduleActivity activity){
        this.activity = activity;
    }

    @Override
    public final void run(){
        AiFuncTestVideoScheduleActivity activity = this.activity;
        int unusedValue = AiFuncTestVideoScheduleActivity.unusedValue;
        activity.syncClipView();
        // Reposting from inside run keeps the loop going until the handler's callbacks are
        // removed.
        this.activity.handler.postDelayed(this, 300L);
    }

    public final AiFuncTestVideoScheduleActivity activity;
}
