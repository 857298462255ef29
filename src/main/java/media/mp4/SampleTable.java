/*
 * Per-track sample index made of parallel arrays of file offsets, sizes, times in microseconds and
 * flags, one entry per sample, plus the largest sample size and the duration. The constructor
 * rejects arrays of differing lengths and tags the last sample. indexOfSyncSampleAtOrAfter finds a
 * sample to start reading from.
 */
package media.mp4;

import androidx.media3.common.util.Assertions;
import androidx.media3.common.util.Util;

public final class SampleTable {
    public final int sampleTotal;
    public final int maxSampleSize;
    public final Track track;
    public final long[] timesUs;
    public final int[] sizes;
    public final int[] flags;
    public final long durationUs;
    public final long[] offsets;

    public SampleTable(Track track, long[] offsets, int[] sizes, int maxSampleSize, long[] timesUs, int[] flags, long durationUs) {
        Assertions.checkArgument(sizes.length == timesUs.length);
        Assertions.checkArgument(offsets.length == timesUs.length);
        Assertions.checkArgument(flags.length == timesUs.length);
        this.track = track;
        this.offsets = offsets;
        this.sizes = sizes;
        this.maxSampleSize = maxSampleSize;
        this.timesUs = timesUs;
        this.flags = flags;
        this.durationUs = durationUs;
        this.sampleTotal = offsets.length;
        // Sets bit 1<<29 in the last sample's flags, modifying the caller's array in place; an
        // empty table is skipped.
        if (flags.length > 0) {
            int length = flags.length - 1;
            flags[length] = flags[length] | 536870912;
        }
    }

    public final int indexOfSyncSampleAtOrAfter(long timeUs) {
        // Finds the first index whose time is at least timeUs, or the array length when none is,
        // then walks forward to the first sample with flag bit 0 set. For times [0,10,20] and
        // flags [1,0,0], a timeUs of 5 starts at index 1, finds no such sample, and returns -1.
        int binarySearch = Util.binarySearchCeil(this.timesUs, timeUs, true, false);
        while (binarySearch < this.timesUs.length) {
            if ((this.flags[binarySearch] & 1) != 0) {
                return binarySearch;
            }
            binarySearch++;
        }
        return -1;
    }
}
