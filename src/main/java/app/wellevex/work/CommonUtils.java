package app.wellevex.work;

import android.content.Context;
import android.os.Handler;

/**
 * What camera start-up works with: the application context, and the handler that schedules a
 * retry when the camera service is not ready yet.
 */
public final class CommonUtils {
    public final Context context;
    public final Handler handler;

    public CommonUtils(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }
}
