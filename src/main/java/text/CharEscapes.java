/*
 * Holds character constants and a table of visible replacements for line breaks, form feeds, tabs
 * and the Unicode line separator. The table is built once, during interface initialization, as a
 * single HashMap keyed by boxed Character values. Every caller shares that same map, so any change
 * made through ESCAPES is seen by all readers.
 */
package text;

import java.util.HashMap;
import ucac.AsciiSpaceMatcher;
import ucac.CharKindMatcher;
import ucac.CharMatcher2;
import ucac.MixedSpaceMatcher;
import ucac.WhitespaceMatcher;

public interface CharEscapes {
     /**
      * Holds the line-feed character, taken as the second character of the CR LF pair.
      */
     char LF = "\r\n".charAt(1); // line-feed
     String LINE_SEPARATOR = initLineSeparator();

     /**
      * Returns the one-character string U+2028, the Unicode line separator, not the platform line
      * ending.
      */
     static String initLineSeparator() {
          char lineSep1 = "\r\n".charAt(0);
          char lineSep2 = "\r\n".charAt(1);
          return Character.toString((char)0x2028);
     }

     /**
      * Keys are autoboxed Character values, so lookups must pass a char or Character; a
      * one-character String key will not match.
      */
     HashMap ESCAPES = initEscapes();
     static HashMap initEscapes() {
          Character.toString((char)0x1f);
          Character.toString((char)0xa0);

          WhitespaceMatcher constThree = CharMatcher2.CONST_THREE;
          CharKindMatcher singleThree = CharMatcher2.SINGLE_THREE;
          AsciiSpaceMatcher rangeThree = CharMatcher2.RANGE_THREE;
          AsciiSpaceMatcher rangeZero = CharMatcher2.RANGE_ZERO;
          CharKindMatcher singleOne = CharMatcher2.SINGLE_ONE;
          AsciiSpaceMatcher rangeOne = CharMatcher2.RANGE_ONE;
          CharMatcher2 mixedTwo = CharMatcher2.MIXED_TWO;
          MixedSpaceMatcher setThree = CharMatcher2.SET_THREE;
          WhitespaceMatcher constTwo = CharMatcher2.CONST_TWO;
          CharMatcher2 mixedFour = CharMatcher2.MIXED_FOUR;
          CharKindMatcher singleZero = CharMatcher2.SINGLE_ZERO;

          int limit = Preconditions2.DEFAULT_LIMIT;

          // visible replacements for control and separator characters
          HashMap map = new HashMap();
          // Line breaks and form feeds become two-character backslash sequences, so escaped text
          // stays on one visible line.
          map.put('\n', "\\n");
          map.put('\r', "\\r");
          map.put('\f', "\\f");
          // Tab and U+2028 map to single arrow glyphs rather than backslash sequences.
          map.put('\t', "\u2192");
          map.put((char)0x2028, "\u27A5");
          return map;
     }
}
