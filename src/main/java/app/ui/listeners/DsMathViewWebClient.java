/*
 * WebViewClient for a DSMathView that sets the view's pageLoaded flag to true once a page finishes
 * loading. onPageStarted only defers to the default behaviour.
 */
package app.ui.listeners;

import android.graphics.Bitmap;
import android.webkit.WebView;

public final class DsMathViewWebClient extends android.webkit.WebViewClient {

    public final com.tormetra.deepvideoAIgenerator.widgets.DSMathView mathView;

    public DsMathViewWebClient(com.tormetra.deepvideoAIgenerator.widgets.DSMathView view) {
        super();
        this.mathView = view;
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // This client sets the flag but does not clear it when a new page starts.
        mathView.pageLoaded = true;
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
    }
}
