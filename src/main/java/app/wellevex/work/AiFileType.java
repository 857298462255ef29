package app.wellevex.work;

import android.content.Context;
import android.hardware.camera2.CameraManager;
import android.os.SystemClock;

import java.util.concurrent.Executor;

import callback.FutureAdapter;

/**
 * One attempt at camera start-up: asks the camera service for its cameras and completes the
 * completer. While the service fails and less than RETRY_TIMEOUT_MS has passed since startMillis
 * (SystemClock.elapsedRealtime), the attempt is repeated after RETRY_DELAY_MS; after that the
 * completer fails with the last error.
 */
public final class AiFileType implements Runnable {
    public static final long RETRY_TIMEOUT_MS = 2500L;
    public static final long RETRY_DELAY_MS = 500L;

    public final CommonUtils utils;
    public final Context context;
    public final Executor executor;
    public final FutureAdapter.Completer completer;
    public final long startMillis;

    public AiFileType(CommonUtils utils, Context context, Executor executor, FutureAdapter.Completer completer, long startMillis) {
        this.utils = utils;
        this.context = context;
        this.executor = executor;
        this.completer = completer;
        this.startMillis = startMillis;
    }

    @Override
    public void run() {
        try {
            CameraManager cameraManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
            if (cameraManager == null) {
                throw new IllegalStateException("No camera service");
            }
            cameraManager.getCameraIdList();
            completer.set(null);
        } catch (Exception e) {
            if (SystemClock.elapsedRealtime() - startMillis < RETRY_TIMEOUT_MS) {
                Logger.w("CameraX", "Retry init. Start time " + startMillis + " current time " + SystemClock.elapsedRealtime());
                utils.handler.postDelayed(new DelayedTask(utils, executor, startMillis, completer), RETRY_DELAY_MS);
            } else {
                completer.setException(e);
            }
        }
    }
}
