/*
 * WebViewClient for a MathView that sets the view's pageLoaded flag to true once a page finishes
 * loading. onPageStarted only defers to the default behaviour.
 */
package app.ui.listeners;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.tormetra.deepvideoAIgenerator.widgets.MathView;

public final class MathViewWebClient extends WebViewClient {

    public final MathView mathView;

    public MathViewWebClient(MathView widget) {
        super();
        this.mathView = widget;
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
