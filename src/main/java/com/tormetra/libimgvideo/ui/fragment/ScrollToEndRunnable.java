package com.tormetra.libimgvideo.ui.fragment;

public final class ScrollToEndRunnable implements Runnable {

    public final HostHolder host;

    public ScrollToEndRunnable(HostHolder host) {
        this.host = host;
    }

    @Override
    public final void run() {
        // The fragment is read through the holder when the runnable runs, not when it is built.
        AiWordVideoFragment owner = host.owner;
        owner.videoAdapter.ፆ(owner.binding.recyclerView);
    }
}
