/*
 * Supplies text nodes and lets callers test characters against a marker or a delimiter and consume
 * input.
 */
package parser.core;

import java.util.function.Supplier;

import syntax.TextNode;

/**
 * 字符读取器接口
 */
public interface CharReader extends Supplier<TextNode> {

    boolean matches(char marker);

    boolean isDelimiter(char marker);

    void consume();

}
