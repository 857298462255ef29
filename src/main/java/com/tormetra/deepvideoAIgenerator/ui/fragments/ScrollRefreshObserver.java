/*
 * On each change, schedules a refresh of the drawing fragment's root layout. The first change
 * after the view is created clears isViewCreated and waits 1200 ms; later changes post
 * DelayedViewTask after 300 ms.
 */
package com.tormetra.deepvideoAIgenerator.ui.fragments;

import androidx.lifecycle.Observer;

public final class ScrollRefreshObserver implements Observer {
    public final AiDrawingFragment owner;
    public ScrollRefreshObserver(AiDrawingFragment owner) { this.owner = owner; }
    @Override public void onChanged(Object o) {
        if (owner.isViewCreated) {
            owner.isViewCreated = false;
            owner.binding.rootLayout.postDelayed(new DeferredAction(this), 1200);
        } else {
            owner.binding.rootLayout.postDelayed(new DelayedViewTask(this), 300);
        }
    }
}
