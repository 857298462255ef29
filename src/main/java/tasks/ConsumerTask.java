package tasks;

import android.view.Surface;

import androidx.core.util.Consumer;

import app.wellevex.work.SimpleRequestResult;
import app.wellevex.work.SurfaceRequest;

/**
 * Tells a surface consumer the result code for a surface it offered (3: a surface was already
 * provided).
 */
public final class ConsumerTask implements Runnable {
    public final Consumer<SurfaceRequest.RequestResult> consumer;
    public final int resultCode;
    public final Surface surface;

    public ConsumerTask(Consumer<SurfaceRequest.RequestResult> consumer, int resultCode, Surface surface) {
        this.consumer = consumer;
        this.resultCode = resultCode;
        this.surface = surface;
    }

    @Override
    public void run() {
        consumer.accept(new SimpleRequestResult(resultCode, surface));
    }
}
