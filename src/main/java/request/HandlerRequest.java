package request;

/**
 * A request passed along a ChainHandler, one step after another.
 */
public class HandlerRequest {
}
