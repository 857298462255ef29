package text;

import sink.Appendable;
import visitor.Visitor;

/**
 * One child of a text node: a piece of source text that keeps its position in the source.
 */
public interface CharSequenceType extends Span {

    /** The empty text, given to nodes that start with no content of their own. */
    CharSequence TEXT = "";

    /** The chars in [start, end) as a piece of the same source. */
    CharSequenceType subType(int start, int end);

    /** Appends this text's chars to out. */
    default void writeTo(StringBuilder out) {
        out.append(this);
    }

    /** Writes this text to output: source ranges as marks, inserted text as plain strings. */
    void appendTo(Appendable output);

    Object accept(Visitor visitor);

    boolean isBreakAt(int column);

    /** The source object this text was cut from. */
    Object getSpan();

    /** The whole source text this piece belongs to. */
    CharSequenceType flatten();

    /** Source offset of the char at lookup, or -1 when that char has no source position. */
    int findIndex(int lookup);

    /** The source text in [leading, trailing), in source offsets. */
    CharSequenceType trim(int leading, int trailing);

    int getDepth();

    /** Source offset where this text starts. */
    int getOffset();

    Cursor2 getCursor();
}
