/*
 * Rotates the duration text of the mix video schedule screen through the given texts by posting
 * itself again on the screen's main handler.
 */
package com.tormetra.deepvideoAIgenerator.ui;

import java.util.ArrayList;
import java.util.List;

// Shows the next text of the list and repeats every 10 seconds.
public final class TextCycleRunnable implements Runnable {
    public final AiMixVideoScheduleActivity activity;
    public final List texts;
    public int index;

    public TextCycleRunnable(AiMixVideoScheduleActivity aiMixVideoScheduleActivity, ArrayList arrayList) {
        this.activity = aiMixVideoScheduleActivity;
        this.texts = arrayList;
    }

    @Override
    public final void run() {
        // The list must not be empty, because index modulo size divides by it. With three texts
        // the shown order is 0, 1, 2, 0 and so on.
        int size = this.texts.size();
        this.activity.durationText.setText((CharSequence) this.texts.get(this.index % size));
        this.index++;
        // Each run posts itself again, so the cycle continues until this runnable is removed from
        // the handler.
        this.activity.mainHandler.postDelayed(this, 10000L);
    }
}
