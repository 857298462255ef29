package dispatchdata;

/** A payload handed to an app.pipeline.HandlerTypes.ResultHandler. */
public class DispatchPayload {
}
