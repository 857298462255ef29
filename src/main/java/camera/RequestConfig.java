package camera;

import app.tasks.CaptureCallbackAdapter;
import camera2.Camera2Callback;

/**
 * One capture request to submit: its template, whether it goes to the repeating surface, its
 * Camera2 options and the callback told how the capture ended.
 */
public final class RequestConfig {

    public final int template;
    public final boolean repeating;
    public final Camera2Callback callback;
    public final CaptureCallbackAdapter resultListener;

    public RequestConfig(int template, boolean repeating, Camera2Callback callback, CaptureCallbackAdapter resultListener) {
        this.template = template;
        this.repeating = repeating;
        this.callback = callback;
        this.resultListener = resultListener;
    }

    public static final class Builder {
        public int template;
        public boolean repeating;
        public Camera2Callback callback;
        public CaptureCallbackAdapter resultListener;

        public void setCallback(Camera2Callback callback) {
            this.callback = callback;
        }

        public void setResultListener(CaptureCallbackAdapter resultListener) {
            this.resultListener = resultListener;
        }

        public RequestConfig build() {
            return new RequestConfig(template, repeating, callback, resultListener);
        }
    }
}
