package event;

/**
 * An event handed from step to step along a HandlerChain.
 */
public class PipelineEvent {
}
