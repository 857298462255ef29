package parser.core;

import java.util.function.Function;

/**
 * 根据解析状态提供评分器
 */
public interface ScorerFactory extends Function<ParseState, Scorer>, common.Component {

}
