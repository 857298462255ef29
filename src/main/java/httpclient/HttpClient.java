package httpclient;

/** The report client's callbacks (NetLogger.postAsync). */
public final class HttpClient {

    private HttpClient() {
    }

    /** Told that a report failed (HTTP code, -1 without an answer) or what the server answered. */
    public interface HttpCallback {
        void onRequestError(int status, String msg);

        void onPevtReport(String json);
    }
}
