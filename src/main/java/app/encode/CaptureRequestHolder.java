package app.encode;

/**
 * A capture request and the session that serves it (named session or callback by callers).
 */
public final class CaptureRequestHolder {
    public final ImageCaptureSession session;
    public final ImageCaptureSession callback;

    public CaptureRequestHolder(ImageCaptureSession session) {
        this.session = session;
        this.callback = session;
    }
}
