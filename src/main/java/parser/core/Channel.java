/*
 * Contract for one parse channel: it matches against a parse state and reports whether it is
 * terminal, non-terminal, optional or skippable. It also emits text into a builder and can be
 * reset or closed; reset and canMatch both receive the parent state.
 */
package parser.core;

import text.CharSequenceType;

/**
 * 解析通道
 */
public interface Channel {
    /**
     * 是否已经关闭
     *
     * @return boolean
     */
    boolean isClosed();

    syntax.Rule getRule();

    matching.Match match(ParseState state);

    boolean isTerminal();

    boolean isOptional();

    boolean accepts(Resolver resolver);

    boolean isNonTerminal();

    void emit(ParseState p, CharSequenceType termBuilder);

    boolean isSkippable();

    boolean isEmptyMatch();

    boolean canMatch(ParseState parentState, Channel gen, syntax.Rule next);

    void visit(model.Scope visitor);

    syntax.TokenSet getFirstSet();

    void reset(ParseState parentState);

    void close();

    boolean isRepeatable(Channel last);
}
