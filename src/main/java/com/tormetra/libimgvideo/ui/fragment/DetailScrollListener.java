/*
 * Debounces scroll changes of the horizontal scroller: each change clears every pending message on
 * the fragment's handler and posts a ShowViewRunnable 100 ms later, so it runs only once scrolling
 * pauses.
 */
package com.tormetra.libimgvideo.ui.fragment;

import com.tormetra.libimgvideo.widgets.CustomHorizontalScrollView;

public final class DetailScrollListener implements CustomHorizontalScrollView.ScrollChangeListener {

    public final AiImgVideoSingleFragment host;

    public DetailScrollListener(AiImgVideoSingleFragment host) {
        this.host = host;
    }

    @Override
    public final void onScrollChanged() {
        AiImgVideoSingleFragment owner = host;
        owner.handler.removeCallbacksAndMessages(null);
        owner.handler.postDelayed(new ShowViewRunnable(this), 100L);
    }
}
