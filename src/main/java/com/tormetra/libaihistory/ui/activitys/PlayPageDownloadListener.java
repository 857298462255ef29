package com.tormetra.libaihistory.ui.activitys;

import aihistory.share.AiHistoryDownloader;

/**
 * The play page's download listener; enclosing lets the download result reach the page.
 */
public final class PlayPageDownloadListener implements AiHistoryDownloader.DownloadListener {
    public final AiHistoryPlayActivity enclosing;

    public PlayPageDownloadListener(AiHistoryPlayActivity outer) {
        this.enclosing = outer;
    }
}
