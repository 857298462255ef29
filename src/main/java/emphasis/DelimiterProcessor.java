/*
 * Base for emphasis delimiter handling keyed by one character. measureDistance decides how many
 * delimiters an opener and closer pair uses, with 0 meaning the pair does not match. blend then
 * wraps the content between the two runs in an emphasis or strong node using that count.
 * combineAll passes the opener flag through and combineAny passes the closer flag through, and
 * subclasses may narrow both.
 */
package emphasis;

import nodes.EmphasisNode;
import nodes.StrongNode;
import app.filter.render.PixelCompositor;
import text.CharSequenceType;
import tree.EditableText;
import ucac.CharUtil;

public abstract class DelimiterProcessor implements PixelCompositor {
    public final char delimiterChar;
    public final int delimiterMode;

    public DelimiterProcessor(char delimiterChar, boolean nestedMode) {
        this.delimiterChar = delimiterChar;
        // nestedMode maps to 1 and otherwise to 2. measureDistance returns this value when both
        // runs are at least 3 long and the closer's length is odd.
        this.delimiterMode = nestedMode ? 1 : 2;
    }

    @Override
    public final char getMode() {
        return delimiterChar;
    }

    @Override
    public final void reset() {
    }

    @Override
    public final void release() {
    }

    @Override
    public final char getChannel() {
        return delimiterChar;
    }

    @Override
    public final int getWidth() {
        return 1;
    }

    @Override
    public final void blend(DelimiterRun DelimiterRun, DelimiterRun DelimiterRun2, int delimitersUsed) {
        EditableText emphasizedNode;

        // With opener at 0, length 3, 2 used and closer at 10, the markers are opener (1, 3) and
        // closer (10, 12). One used delimiter builds an EmphasisNode, any other count a
        // StrongNode.
        if (delimitersUsed == 1) {
            emphasizedNode =
                new EmphasisNode(
                    DelimiterRun.input.subSequence(
                        DelimiterRun.position + DelimiterRun.length - delimitersUsed,
                        DelimiterRun.position + DelimiterRun.length),
                    CharSequenceType.TEXT,
                    DelimiterRun2.input.subSequence(
                        DelimiterRun2.position,
                        DelimiterRun2.position + delimitersUsed));
        } else {
            emphasizedNode =
                new StrongNode(
                    DelimiterRun.input.subSequence(
                        DelimiterRun.position + DelimiterRun.length - delimitersUsed,
                        DelimiterRun.position + DelimiterRun.length),
                    CharSequenceType.TEXT,
                    DelimiterRun2.input.subSequence(
                        DelimiterRun2.position,
                        DelimiterRun2.position + delimitersUsed));
        }

        // The opener run fills the new node with the nodes and text lying between the two runs,
        // then attaches it under its own node.
        DelimiterRun.moveNodesBetween(emphasizedNode, DelimiterRun2);
    }

    @Override
    public final int measureDistance(DelimiterRun openDelimiter, DelimiterRun closeDelimiter) {
        // A pair whose lengths sum to a multiple of 3 cannot match if either side may both open and close
        if (!openDelimiter.canClose && !closeDelimiter.canOpen
                || (openDelimiter.length + closeDelimiter.length) % 3 != 0
        ) {
            // Examples: opener 3 and closer 5 (sum 8) return delimiterMode because 5 is odd, and
            // opener 4 with closer 4 returns 2. Opener 1 with closer 3 falls through to
            // CharUtil.minOf with 1 and 3.
            int openLength = openDelimiter.length;
            if (openLength >= 3) {
                int closeLength = closeDelimiter.length;
                if (closeLength >= 3) {
                    return closeLength % 2 != 0 ? delimiterMode : 2;
                }
            }
            int closeLength = closeDelimiter.length;
            return CharUtil.minOf(new int[]{openLength}, closeLength);
        }

        // Reached when both flags allow a dual role and the lengths sum to a multiple of 3, for
        // example 1 and 2. The pair does not match.
        return 0;
    }

    /**
     * The default keeps the opener flag unchanged and ignores the other two arguments.
     */
    @Override
    public boolean combineAll(boolean opener, boolean closer, boolean supportPuncuation) {
        return opener;
    }

    @Override
    public boolean combineAny(boolean opener, boolean closer, boolean supportPuncuation) {
        return closer;
    }
}
