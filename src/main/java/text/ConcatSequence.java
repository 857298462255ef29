/*
 * Presents a plain prefix joined to a position-bearing suffix as one character sequence. Indexes
 * below the prefix length read the prefix; the rest are shifted down by that length and read the
 * suffix. Offsets, spans, cursors, depth, trimming and flattening come from the suffix alone.
 * findIndex reports -1 for positions inside the prefix, which have no source index of their own.
 */
package text;

import sink.Appendable;
import visitor.Visitor;

// A plain character prefix followed by a suffix sequence that carries the position data.
public final class ConcatSequence extends RopeNode {
     public static final int DEFAULT_FLAGS;

     static {
          DEFAULT_FLAGS = 0;
     }

     public final CharSequence prefix;
     public final CharSequenceType suffix;

     /**
      * The suffix is cut to the first end characters of source, so end 0 leaves an empty suffix
      * that still carries position data.
      */
     public ConcatSequence(CharSequence sequence, CharSequenceType source, int end) {
          super(0);
          this.prefix = sequence;
          this.suffix = source.subType(0, end);
     }

     /**
      * Passing the full length keeps all of source after the text.
      */
     public static ConcatSequence prepend(String text, CharSequenceType source) {
          return new ConcatSequence(text, source, source.length());
     }

     @Override
     public final char charAt(int index) {
          Preconditions2.checkElementIndex(index, this.length());
          // Example: prefix "ab" with a five-character suffix gives length 7, and charAt(3) reads
          // suffix.charAt(1).
          if (index < prefix.length()) {
               return prefix.charAt(index);
          } else {
               index -= prefix.length();
               return suffix.charAt(index);
          }
     }

     @Override
     public final int length() {
          return prefix.length() + suffix.length();
     }

     @Override
     public final CharSequence subSequence(int start, int end) {
          return this.subType(start, end);
     }

     @Override
     public final String toString() {
          StringBuilder builder = new StringBuilder();
          builder.append(prefix);
          suffix.writeTo(builder);
          return builder.toString();
     }

     @Override
     public final void appendTo(Appendable output) {
          if (prefix.length() != 0) {
               // The prefix has no position of its own, so it is marked at the suffix's start
               // offset, passed as both arguments, before its text is written.
               output.mark(suffix.getOffset(), suffix.getOffset());
               output.append(prefix.toString());
          }
          suffix.appendTo(output);
     }

     @Override
     public final Object accept(Visitor visitor) {
          // Visitors see only the flattened suffix; the prefix characters are not passed to them.
          return this.flatten().accept(visitor);
     }

     @Override
     public final boolean isBreakAt(int column) {
          return this.flatten().isBreakAt(column);
     }

     @Override
     public final Object getSpan() {
          return suffix.getSpan();
     }

     @Override
     public final CharSequenceType flatten() {
          return suffix.flatten();
     }

     @Override
     public final int findIndex(int lookup) {
          Preconditions2.checkPositionIndex(lookup, this.length());
          // lookup may equal length(), since it is checked as a position index rather than an
          // element index.
          if (lookup < prefix.length()) {
               return -1;
          }
          lookup -= prefix.length();
          return suffix.findIndex(lookup);
     }

     @Override
     public final CharSequenceType trim(int leading, int trailing) {
          return suffix.trim(leading, trailing);
     }

     @Override
     public final int getDepth() {
          return suffix.getDepth();
     }

     @Override
     public final int getOffset() {
          return suffix.getOffset();
     }

     @Override
     public final Cursor2 getCursor() {
          return suffix.getCursor();
     }

     @Override
     public final Span subSpan(int start, int end) {
          return this.subType(start, end);
     }

     @Override
     public final CharSequenceType subType(int start, int end) {
          Preconditions2.checkPositionIndexes(start, end, length());
          // Example with prefix "ab" and suffix "cdefg": (0,1) gives "a" with an empty suffix,
          // (1,4) gives "b" joined to a suffix cut to 2 characters ("cd"), and (3,5) returns
          // suffix.subType(1,3) directly, with no prefix.
          if (start < prefix.length()) {
               if (end <= prefix.length()) {
                    CharSequence substring = prefix.subSequence(start, end);
                    return new ConcatSequence(substring, suffix.subType(0, 0), 0);
               } else {
                    return new ConcatSequence(prefix.subSequence(start, prefix.length()), suffix, end - prefix.length());
               }
          } else {
               start -= prefix.length();
               end -= prefix.length();
               return suffix.subType(start, end);
          }
     }
}
