package app.mivovia;

import org.json.JSONObject;

/**
 * Carries a parsed JSON result back to the handler of the host that asked for it.
 */
public final class JsonResultTask {
    public final Host host;

    public JsonResultTask(Host host) {
        this.host = host;
    }

    /**
     * Receives the parsed result.
     */
    public interface ResultHandler {
        void onResult(JSONObject result);
    }

    /**
     * The requester: its handler gets the result.
     */
    public static final class Host {
        public final ResultHandler handler;

        public Host(ResultHandler handler) {
            this.handler = handler;
        }
    }
}
