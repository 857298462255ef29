/*
 * Mutable per-fragment sample state: box info, encryption settings, base and auxiliary offsets,
 * and per-sample arrays of sizes, durations, flags, offsets, composition times, keyframe marks and
 * encryption marks, along with a scratch buffer created once with the object.
 */
package media.mp4;

import androidx.media3.common.util.ParsableByteArray;

public final class TrackFragment {
    public TrackBoxInfo boxInfo;
    public ChatDialogueAdapter trackEncryption;
    public int sampleDescriptionIndex;
    public long nextAtomOffset;
    public boolean hasSubsampleEncryption;
    public boolean isLastFragment;
    public long auxDataOffset;
    public long baseOffset;
    public int[] sampleDurations;
    public boolean[] sampleEncrypted;
    public final ParsableByteArray scratch = new ParsableByteArray();
    public int[] sampleFlags;
    public int sampleCount;
    public long[] sampleOffsets;
    public int[] sampleSizes;
    public boolean isIndexDefined;
    public long[] sampleCompositionTimes;
    public boolean[] sampleIsKeyframe;

    /**
     * Every per-sample array starts empty rather than null, so reading one before any fragment
     * fills it sees length zero instead of throwing NullPointerException.
     */
    public TrackFragment() {
        sampleCompositionTimes = new long[0];
        sampleFlags = new int[0];
        sampleSizes = new int[0];
        sampleDurations = new int[0];
        sampleOffsets = new long[0];
        sampleEncrypted = new boolean[0];
        sampleIsKeyframe = new boolean[0];
    }
}
