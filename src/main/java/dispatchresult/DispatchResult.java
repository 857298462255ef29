package dispatchresult;

/** A result handed to an app.pipeline.HandlerTypes.ResultHandler. */
public class DispatchResult {
}
