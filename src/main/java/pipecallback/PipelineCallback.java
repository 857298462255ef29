package pipecallback;

/** Told when a chain has run. */
public interface PipelineCallback {
}
