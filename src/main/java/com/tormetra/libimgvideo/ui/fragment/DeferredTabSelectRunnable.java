/*
 * When run, asks the host's lingganAdapter to play the videos currently visible in lingganRv,
 * reaching both through the HomeScrollListener it holds.
 */
package com.tormetra.libimgvideo.ui.fragment;

public final class DeferredTabSelectRunnable implements Runnable {
    public final HomeScrollListener holder;

    public DeferredTabSelectRunnable(HomeScrollListener homeScrollListener) {
        this.holder = homeScrollListener;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.holder.host.lingganAdapter.playVisibleVideos(this.holder.host.binding.lingganRv);
    }
}
