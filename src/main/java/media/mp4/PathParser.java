package media.mp4;

import java.util.ArrayList;

import text.Matchers;
import text.Splitter;
import text.Strategy;

public final class PathParser {
    /**
     * These are static, so every PathParser shares the ':' and '*' splitters.
     */
    public static final Splitter colonSplitter = new Splitter(new Strategy(new Matchers.CharMatcher(':')));

    public static final Splitter starSplitter = new Splitter(new Strategy(new Matchers.CharMatcher('*')));

    public int depth;
    public final ArrayList stack = new ArrayList();
    public int stackTop = 0;

    /**
     * Pairs a time in microseconds with an int position.
     */
    public static final class SeekPoint {
        public final int position;

        public final long timeUs;

        public SeekPoint(long timeUs, int position) {
            this.timeUs = timeUs;
            this.position = position;
        }
    }
}
