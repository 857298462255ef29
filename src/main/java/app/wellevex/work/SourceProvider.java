/*
 * Supplies a camera result, accepts a listener, and reports a timeout.
 */
package app.wellevex.work;

import camera.Result;
import util.callback.Listener;

public interface SourceProvider {
    Result getResult();
    void setListener(Listener listener);
    long getTimeoutMillis();
}
