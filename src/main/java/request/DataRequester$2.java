package request;

/**
 * Reply handler of a commit sent by a DataRequester; this$0 is that requester, whose data source
 * keeps a successful reply.
 */
public final class DataRequester$2 {
    public final DataRequester this$0;

    public DataRequester$2(DataRequester outer) {
        this.this$0 = outer;
    }
}
