/*
 * Request settings per scenario: interval time, connect and read timeouts, retry count and an
 * activation flag; fromId looks a setting up by id.
 */
package app.ai.model;

public enum RequestConfig {
    FirstStartApp(0, 3000, 10000, 5000, 3, true),
    Pay(1, 2000, 1000, 1000, 2, false),//pay
    StartApp(2, 3000, 10000, 5000, 3, true);

    public final int intervalTime;
    public final int retryNum;
    public final int connectTimeout;
    public final int readTimeout;
    public final boolean is_activate;
    public final int id;

    /**
     * Argument order differs from field order: Pay passes interval 2000, connect 1000, read 1000
     * and 2 retries.
     */
    RequestConfig(int id, int intervalTime, int connectTimeout, int readTimeout, int retryNum, boolean isActivate) {
        this.id = id;
        this.intervalTime = intervalTime;
        this.retryNum = retryNum;
        this.connectTimeout = connectTimeout;
        this.readTimeout = readTimeout;
        this.is_activate = isActivate;
    }

    public static RequestConfig fromId(int id) {
        RequestConfig[] values = values();
        for (RequestConfig frame : values) {
            if (frame.id == id) {
                return frame;
            }
        }
        // Unknown ids return Pay, which has the fewest retries and is_activate false.
        return RequestConfig.Pay;
    }
}
