/*
 * Immutable holder of four ints; the constructor takes them in the order index, count, offset,
 * size, which differs from the field order.
 */
package media.mp4;

public final class TrackBoxInfo {
    public final int count;

    public final int index;

    public final int offset;

    public final int size;

    public TrackBoxInfo(int index, int count, int offset, int size) {
        this.index = index;
        this.count = count;
        this.offset = offset;
        this.size = size;
    }
}
