/*
 * Recolours the text of agreement pages shown in the protocol web view. When a page finishes, it
 * picks a JavaScript snippet by the URL given at construction and runs it. When a page starts, it
 * shows the activity's loading view.
 */
package app.callback;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.ui.ProtocolWebActivity;

public final class ProtocolWebViewClient extends WebViewClient {
    public final ProtocolWebActivity activity;
    public final String url;
    public final WebView webView;

    public ProtocolWebViewClient(ProtocolWebActivity protocolWebActivity, WebView webView, String str) {
        this.activity = protocolWebActivity;
        this.webView = webView;
        this.url = str;
    }

    @Override
    public final void onPageFinished(WebView view, String str) {
        super.onPageFinished(view, str);
        // The choice uses the URL passed to the constructor, not the URL just loaded, so every
        // page finished in this client gets the same snippet.
        String str2 = this.url;
        String str3 = "javascript:document.getElementById('write').style.color='#F6F6F6';";
        // Three URLs, one of them the VIP agreement URL, keep the default snippet for the element
        // with id write. One URL targets privacyAgreement, another targets app with white text,
        // and any other URL targets content.
        if (!("https://docs.example/AiUserAgreement?a=demoapp".equals(str2) || "https://docs.example/PayAgreement?a=demoapp".equals(str2) || UserManage.getVipAgreementUrl().equals(str2))) {
            if ("https://docs.example/privacyAgreement?a=demoapp&t=5".equals(str2)) {
                str3 = "javascript:document.getElementById('privacyAgreement').style.color='#F6F6F6';";
            } else {
                str3 = "https://docs.example/SdkPrivacy?a=demoapp".equals(str2) ? "javascript:document.getElementById('app').style.color='white';" : "javascript:document.getElementById('content').style.color='#F6F6F6';";
            }
        }
        this.webView.postDelayed(new androidx.activity.PostedCallbackRunnable(14, this), 300);
        // A null callback means the script's return value is ignored.
        view.evaluateJavascript(str3, null);
    }

    @Override
    public final void onPageStarted(WebView view, String str, Bitmap bitmap) {
        super.onPageStarted(view, str, bitmap);
        this.activity.loadingView.show();
    }
}
