package app.elvolia.listener;

/**
 * Asks the show page again whether the PPT is still loading; the answer goes back to the same
 * ElementVisibilityCallback, which either checks again a second later or shows the PPT.
 */
public final class CropPicBinding implements Runnable {
    /** 0 while the page is still loading (the loading element is shown), 1 once it has loaded. */
    public static final String CHECK_SCRIPT = "document.readyState === 'complete' ? 1 : 0";

    public final ElementVisibilityCallback callback;

    public CropPicBinding(ElementVisibilityCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.activity.webView.evaluateJavascript(CHECK_SCRIPT, callback);
    }
}
