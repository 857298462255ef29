/*
 * Drives export in the presentation WebView. When a page finishes loading, it sets the activity's
 * download state to 1. Unless the activity is only previewing, it then sets the state to 2 and
 * calls the page's exportPPTX script with the task id and user code. SSL errors cancel the load.
 */
package app.elvolia.listener;

import android.net.http.SslError;
import android.util.Log;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.libaippt.ui.PowerPointWebActivity;

public class PowerPointWebClient extends WebViewClient {

    private final PowerPointWebActivity activity;

    public PowerPointWebClient(PowerPointWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // In preview mode the state stays 1; in export mode it becomes 2 right away.
        activity.downloadState = 1;
        if (!activity.toPreview) {
            activity.downloadState = 2;
            String userCode = UserManage.getUserCode();
            String javascriptStr = "javascript:exportPPTX('" + activity.taskId + "','" + userCode + "')";
            activity.binding.pptWebview.evaluateJavascript(javascriptStr, null);
            Log.e("wdc", "网页加载完成 web开始转Url");
        }
    }

    @Override
    public void onReceivedSslError(WebView webView, SslErrorHandler handler, SslError sslError) {
        handler.cancel();
    }
}
