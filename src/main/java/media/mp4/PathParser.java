/*
 * Holds shared Guava splitters on ':' and on '*', a depth counter, and a list used as a stack with
 * stackTop starting at 0. SeekPoint pairs a time in microseconds with an int position.
 */
package media.mp4;

import java.util.ArrayList;

import com.google.common.base.Splitter;

public final class PathParser {
    public static final Splitter colonSplitter = Splitter.on(':');

    public static final Splitter starSplitter = Splitter.on('*');

    public int depth;
    public final ArrayList stack = new ArrayList();
    public int stackTop = 0;

    public static final class SeekPoint {
        public final int position;

        public final long timeUs;

        /**
         * The time comes first in the arguments, unlike the field order.
         */
        public SeekPoint(long timeUs, int position) {
            this.timeUs = timeUs;
            this.position = position;
        }
    }
}
