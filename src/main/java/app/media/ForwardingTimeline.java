package app.media;

import androidx.media3.common.Timeline;

/**
 * Delegates every call to the wrapped Timeline. The final methods always forward; subclasses can
 * override only getPeriod, getIndexOfPeriod, getUidOfPeriod and getWindow to adjust what the
 * wrapped instance returns. Index and flag arguments are passed through untouched.
 */
public abstract class ForwardingTimeline extends Timeline {
    public final Timeline timeline;

    public ForwardingTimeline(Timeline timeline) {
        this.timeline = timeline;
    }

    @Override // androidx.media3.common.Timeline
    public final int getNextWindowIndex(int index, int mode, boolean shuffled) {
        return this.timeline.getNextWindowIndex(index, mode, shuffled);
    }

    @Override // androidx.media3.common.Timeline
    public final int getPreviousWindowIndex(int index, int mode, boolean shuffled) {
        return this.timeline.getPreviousWindowIndex(index, mode, shuffled);
    }

    @Override // androidx.media3.common.Timeline
    public final int getLastWindowIndex(boolean shuffled) {
        return this.timeline.getLastWindowIndex(shuffled);
    }

    @Override // androidx.media3.common.Timeline
    public final int getWindowCount() {
        return this.timeline.getWindowCount();
    }

    @Override // androidx.media3.common.Timeline
    public Timeline.Period getPeriod(int index, Timeline.Period period, boolean setIds) {
        return this.timeline.getPeriod(index, period, setIds);
    }

    @Override // androidx.media3.common.Timeline
    public final int getPeriodCount() {
        return this.timeline.getPeriodCount();
    }

    @Override // androidx.media3.common.Timeline
    public int getIndexOfPeriod(Object uid) {
        return this.timeline.getIndexOfPeriod(uid);
    }

    @Override // androidx.media3.common.Timeline
    public Object getUidOfPeriod(int index) {
        return this.timeline.getUidOfPeriod(index);
    }

    @Override // androidx.media3.common.Timeline
    public final int getFirstWindowIndex(boolean shuffled) {
        return this.timeline.getFirstWindowIndex(shuffled);
    }

    @Override // androidx.media3.common.Timeline
    public Timeline.Window getWindow(int index, Timeline.Window window, long positionOffset) {
        return this.timeline.getWindow(index, window, positionOffset);
    }
}
