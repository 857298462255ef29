package pipeline;

/**
 * One handler of a processing chain. Handlers that take part in a ChainRunner are also
 * {@link ChainRunner.StageHandler}s.
 */
public interface ChainHandler {
}
