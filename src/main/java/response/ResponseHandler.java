package response;

/**
 * Handler of a request's reply whose owner keeps the raw reply: a reply whose code is neither 0
 * nor a server error (404, 500) is saved through owner.viewModel (fragments UiActionRunnable
 * action 19).
 */
public abstract class ResponseHandler {
    public final Owner owner;

    public ResponseHandler(Owner owner) {
        this.owner = owner;
    }

    /** The object that made the request; viewModel keeps its replies. */
    public static class Owner {
        public final ErrorCallback.ResultStore viewModel;

        public Owner(ErrorCallback.ResultStore viewModel) {
            this.viewModel = viewModel;
        }
    }
}
