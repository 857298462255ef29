package com.tormetra.libaihistory.ui.activitys;

import aihistory.share.AiHistoryDownloader;

/**
 * The play page's download listener; this$0 lets the download result reach the page.
 */
public final class AiHistoryPlayActivity$2 implements AiHistoryDownloader.DownloadListener {
    public final AiHistoryPlayActivity this$0;

    public AiHistoryPlayActivity$2(AiHistoryPlayActivity outer) {
        this.this$0 = outer;
    }
}
