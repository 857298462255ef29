package pipecontext;

/** The state a chain's stages share while one request runs through them. */
public interface PipelineContext {
}
