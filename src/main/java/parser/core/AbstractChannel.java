/*
 * Supplies default channel behaviour, so subclasses only need getRule, match and reset. The closed
 * flag works as a one-way latch: close sets it and nothing here clears it. Classification queries
 * check which channels marker type the instance is. So a skippable channel also reports an empty
 * match, and a terminal channel can match but is not repeatable.
 */
package parser.core;

import text.CharSequenceType;

/**
 * 解析通道的基础实现
 */
public abstract class AbstractChannel implements Channel {
    /**
     * Starts false, and nothing here resets it; isClosed and close are final, so subclasses cannot
     * change how the flag is read or set.
     */
    public boolean closed = false;

    /**
     * @return 通道是否已关闭
     */
    @Override
    public final boolean isClosed() {
        return closed;
    }

    /**
     * 标记通道为已关闭状态
     */
    @Override
    public final void close() {
        closed = true;
    }

    @Override
    public boolean isTerminal() {
        return this instanceof channels.TerminalChannel;
    }

    @Override
    public boolean isOptional() {
        return false;
    }

    /**
     * 默认返回true
     *
     * @param resolver
     * @return true
     */
    @Override
    public boolean accepts(Resolver resolver) {
        return true;
    }

    @Override
    public boolean isNonTerminal() {
        return this instanceof channels.NonTerminalChannel;
    }

    /**
     * 默认实现为空
     *
     * @param p
     * @param sb
     */
    @Override
    public void emit(ParseState p, CharSequenceType sb) {

    }

    @Override
    public boolean isSkippable() {
        return this instanceof channels.SkippableChannel;
    }

    @Override
    public boolean isEmptyMatch() {
        return this instanceof channels.SkippableChannel;
    }

    @Override
    public boolean canMatch(ParseState parentState, Channel gen, syntax.Rule next) {
        return this instanceof channels.TerminalChannel;
    }

    @Override
    public void visit(model.Scope visitor) {

    }

    /**
     * 默认返回null
     *
     * @return null
     */
    @Override
    public syntax.TokenSet getFirstSet(){
        return null;
    }

    @Override
    public boolean isRepeatable(Channel p) {
        return !(this instanceof channels.TerminalChannel);
    }
}
