/*
 * Immutable description of one track: id, type, durations in microseconds, the media3 Format,
 * flags, rotation, the sample description entries, and edit media times and durations.
 */
package media.mp4;

import androidx.media3.common.Format;

public final class Track {
    public final long durationUs;

    public final long[] editDurations;

    public final long[] editMediaTimes;

    public final Format format;

    public final int flags;

    public final int id;

    public final long lastSampleTimeUs;

    public final long mediaDurationUs;

    public final ChatDialogueAdapter[] sampleDescriptions;

    public final int type;

    public final int rotation;

    /**
     * Each argument is stored as given with no checks; the arrays are kept by reference, so later
     * writes to them show through here.
     */
    public Track(int id, int type, long durationUs, long mediaDurationUs, long lastSampleTimeUs, Format format, int flags, ChatDialogueAdapter[] sampleDescriptions, int rotation, long[] editMediaTimes, long[] editDurations) {
        this.id = id;
        this.type = type;
        this.durationUs = durationUs;
        this.mediaDurationUs = mediaDurationUs;
        this.lastSampleTimeUs = lastSampleTimeUs;
        this.format = format;
        this.flags = flags;
        this.sampleDescriptions = sampleDescriptions;
        this.rotation = rotation;
        this.editMediaTimes = editMediaTimes;
        this.editDurations = editDurations;
    }
}
