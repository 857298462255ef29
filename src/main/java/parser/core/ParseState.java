/*
 * Read-only view of a parse in progress: its position (index, start, end, depth), tokens and
 * result text, enclosing channel, root scope and source. It declares only getters and predicates,
 * so nothing is changed through it.
 */
package parser.core;

import java.util.ArrayList;

import text.CharSequenceType;

import bgm.BgmListSubscriber;

import syntax.Rule;
import syntax.Source;
import syntax.TextNode;

/**
 * 解析状态
 */
public interface ParseState {

    boolean isFinished();

    boolean accepts(TextNode node);

    BgmListSubscriber getLocation();

    int getIndex();

    ArrayList getTokens();

    CharSequenceType getResult();

    boolean isEmpty();

    int getDepth();

    Channel getParentState();

    Channel getChild(Rule rule);

    model.Scope getRoot();

    CharSequenceType getContext();

    Source getSource();

    int getStart();

    int getEnd();

}
