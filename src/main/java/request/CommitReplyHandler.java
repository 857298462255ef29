package request;

/**
 * Reply handler of a commit sent by a DataRequester; this$0 is that requester, whose data source
 * keeps a successful reply.
 */
public final class CommitReplyHandler {
    public final DataRequester this$0;

    public CommitReplyHandler(DataRequester outer) {
        this.this$0 = outer;
    }
}
