package app.media.ui;

import app.media.analytics.BandwidthMeter;

/**
 * The player's queue of media periods as the analytics side sees it; playerHolder is the collector
 * that tracks the queue for its player.
 */
public final class MediaPeriodQueue {
    public final BandwidthMeter playerHolder;

    public MediaPeriodQueue(BandwidthMeter playerHolder) {
        this.playerHolder = playerHolder;
    }
}
