package com.tormetra.libaihistory.ui.activitys;

import aihistory.share.AiHistoryDownloader;

/**
 * The play page's download listener; this$0 lets the download result reach the page.
 */
public final class PlayPageDownloadListener implements AiHistoryDownloader.DownloadListener {
    public final AiHistoryPlayActivity this$0;

    public PlayPageDownloadListener(AiHistoryPlayActivity outer) {
        this.this$0 = outer;
    }
}
