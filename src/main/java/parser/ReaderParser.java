package parser;

import reader.TokenReader;

/**
 * Reads one animation value from a JSON token reader; scale is the display density the value is
 * taken with.
 */
public interface ReaderParser {

    Object readArgbColor(TokenReader reader, float scale);
}
