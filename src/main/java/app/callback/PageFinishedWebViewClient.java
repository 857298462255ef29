/*
 * A WebView client whose only override hands page-finished events to WebViewClient's default
 * handling.
 */
package app.callback;

import android.webkit.WebView;
import android.webkit.WebViewClient;

public final class PageFinishedWebViewClient extends WebViewClient {
    @Override
    public final void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
    }
}
