/*
 * Debounces scroll events. Each change clears every pending callback and message on the fragment's
 * UI handler, then posts a ScrollToEndRunnable for 100 ms later, so it runs once scrolling pauses.
 */
package com.tormetra.libimgvideo.ui.fragment;

import com.tormetra.libimgvideo.widgets.CustomHorizontalScrollView;

public final class ScrollChangeListener implements CustomHorizontalScrollView.OnScrollChangeListener {
    public final AiWordVideoFragment owner;

    public ScrollChangeListener(AiWordVideoFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onScrollChanged() {
        owner.uiHandler.removeCallbacksAndMessages(null);
        owner.uiHandler.postDelayed(new ScrollToEndRunnable(this), 100L);
    }

}
