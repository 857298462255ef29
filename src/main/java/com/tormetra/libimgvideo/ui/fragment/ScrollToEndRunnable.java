/*
 * Deferred task that, through the listener's owner, asks the word-to-video fragment's video
 * adapter to play the videos visible in its reference list.
 */
package com.tormetra.libimgvideo.ui.fragment;

public final class ScrollToEndRunnable implements Runnable {

    public final ScrollChangeListener host;

    public ScrollToEndRunnable(ScrollChangeListener host) {
        this.host = host;
    }

    @Override
    public final void run() {
        AiWordVideoFragment owner = host.owner;
        owner.videoAdapter.playVisibleVideos(owner.binding.peopleLingganRv);
    }
}
