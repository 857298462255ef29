package request;

/**
 * Reply handler of a commit sent by a DataRequester; enclosing is that requester, whose data source
 * keeps a successful reply.
 */
public final class CommitReplyHandler {
    public final DataRequester enclosing;

    public CommitReplyHandler(DataRequester outer) {
        this.enclosing = outer;
    }
}
