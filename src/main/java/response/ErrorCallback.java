package response;

/**
 * Callback of a request whose owner keeps the raw reply: a reply whose code is neither 0 nor a
 * server error (404, 500) is saved through owner.resultData (MultiActionRunnable action 7).
 */
public abstract class ErrorCallback {
    public final Owner owner;

    public ErrorCallback(Owner owner) {
        this.owner = owner;
    }

    /** The object that made the request; resultData keeps its replies. */
    public static class Owner {
        public final ResultStore resultData;

        public Owner(ResultStore resultData) {
            this.resultData = resultData;
        }
    }

    /** Keeps a raw JSON reply. */
    public interface ResultStore {
        void save(String json);
    }
}
