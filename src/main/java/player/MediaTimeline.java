/*
 * Joins the timelines of the playlist's entries into one timeline, as AbstractConcatenatedTimeline
 * asks. The constructor works out, for each entry, how many periods and windows come before it,
 * and every lookup goes through those offset tables: a global index is mapped to its entry by the
 * last offset at or below it, then made local by subtracting that offset. An entry's uid is simply
 * its index, so uid and index lookups are plain conversions.
 */
package player;

import androidx.media3.common.Timeline;
import androidx.media3.exoplayer.AbstractConcatenatedTimeline;
import androidx.media3.exoplayer.source.ShuffleOrder;

/**
 * The playlist's timeline: the timelines of its entries one after another, in playlist order.
 * Entry i is known by the uid Integer i.
 */
public final class MediaTimeline extends AbstractConcatenatedTimeline {

    public final Timeline[] periods;
    public final int[] firstPeriodIndices;
    public final int[] firstWindowIndices;
    public final int periodCount;
    public final int windowCount;

    public MediaTimeline(Timeline[] periods) {
        super(false, new ShuffleOrder.UnshuffledShuffleOrder(periods.length));
        this.periods = periods;
        this.firstPeriodIndices = new int[periods.length];
        this.firstWindowIndices = new int[periods.length];
        // Running totals; entries with 2, 0 and 3 periods give firstPeriodIndices {0, 2, 2} and
        // periodCount 5.
        int periodTotal = 0;
        int windowTotal = 0;
        for (int i = 0; i < periods.length; i++) {
            firstPeriodIndices[i] = periodTotal;
            firstWindowIndices[i] = windowTotal;
            periodTotal += periods[i].getPeriodCount();
            windowTotal += periods[i].getWindowCount();
        }
        this.periodCount = periodTotal;
        this.windowCount = windowTotal;
    }

    /**
     * Scans every start and keeps the last one not above index, so an entry with no periods, which
     * shares its start with the next entry, is passed over. With starts {0, 2, 2}, index 2 gives 2
     * and index 1 gives 0; an empty table gives 0.
     */
    private static int lastAtOrBelow(int[] starts, int index) {
        int child = 0;
        for (int i = 0; i < starts.length; i++) {
            if (starts[i] <= index) {
                child = i;
            }
        }
        return child;
    }

    @Override
    protected int getChildIndexByPeriodIndex(int periodIndex) {
        return lastAtOrBelow(firstPeriodIndices, periodIndex);
    }

    @Override
    protected int getChildIndexByWindowIndex(int windowIndex) {
        return lastAtOrBelow(firstWindowIndices, windowIndex);
    }

    @Override
    protected int getChildIndexByChildUid(Object childUid) {
        // Anything other than an Integer inside 0 to length - 1 gives -1, meaning the uid belongs
        // to no entry.
        if (childUid instanceof Integer && (Integer) childUid >= 0 && (Integer) childUid < periods.length) {
            return (Integer) childUid;
        }
        return -1;
    }

    @Override
    protected Timeline getTimelineByChildIndex(int childIndex) {
        return periods[childIndex];
    }

    @Override
    protected int getFirstPeriodIndexByChildIndex(int childIndex) {
        return firstPeriodIndices[childIndex];
    }

    @Override
    protected int getFirstWindowIndexByChildIndex(int childIndex) {
        return firstWindowIndices[childIndex];
    }

    @Override
    protected Object getChildUidByChildIndex(int childIndex) {
        return childIndex;
    }

    @Override
    public int getWindowCount() {
        return windowCount;
    }

    @Override
    public int getPeriodCount() {
        return periodCount;
    }
}
