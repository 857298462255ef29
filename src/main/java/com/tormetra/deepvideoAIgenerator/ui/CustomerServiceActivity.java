/*
 * Shows a remote customer-feedback web page in a WebView and reshapes it after it loads by
 * injecting JavaScript. The page variant depends on whether the launching intent carried a "title"
 * extra. createContentView must run before initView: it builds the binding and sets hasTitle and
 * isAudit, and initView reads all three to pick the URL, the WebView clients and the injected
 * scripts. The injected scripts rebind page elements to call the FeedbackJsBridge object exposed
 * as "toApp". Its goWxKf opens a WeChat customer-service chat when WeChat is installed, and its
 * goBack closes the activity. Bridge methods are called on a WebView background thread, so UI work
 * is posted to the main executor.
 */
package com.tormetra.deepvideoAIgenerator.ui;

import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.binding.PagerBinding;
import click.ClickDispatcher;
import views.ViewFinder;
import app.wellevex.work.DispatchRunnable;

import com.tormetra.baselib.base.BaseBindActivity;
import com.tormetra.baselib.base.BasePresenter;
import com.tormetra.baselib.entities.AuditWay;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.utils.AppNavigator;
import com.tormetra.baselib.utils.PlaybackStats;
import com.tencent.mm.opensdk.modelbiz.WXOpenCustomerServiceChat;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomerServiceActivity extends BaseBindActivity<BasePresenter> {
    public static final int DEFAULT_MODE = 0;
    /**
     * Set once in createContentView from the audit check. When true, the injected script also
     * hides the div after the mini-program block, and goWxKf uses the audit chat URL and submits
     * audit feedback.
     */
    public boolean isAudit;
    /**
     * True only when the intent carried a non-null "title" extra. It selects the first page
     * variant and the buildInjectScript script in initView; when false, the report variant is
     * used.
     */
    public boolean hasTitle;
    /**
     * Rebuilt on every initView call. The millisecond timestamp parameter makes each load a
     * distinct URL, which together with LOAD_NO_CACHE keeps an earlier copy of the page from being
     * shown.
     */
    public String url="";

    /**
     * Wraps its statements in a zero-delay setTimeout, so they run after the current script turn.
     * It hides #browserurlV2 and replaces the jQuery click handlers on .card with a call to
     * toApp.goWxKf. The unbind first keeps repeated injections from stacking handlers. isAudit is
     * read on each call, so the script follows the field's current value.
     */
    public final String buildInjectScript(){
        StringBuilder script = new StringBuilder();
        script.append("setTimeout(function(){");
        script.append("$(\"#browserurlV2\").hide();");
        script.append("$(\".card\").unbind(\"click\").click(function(){toApp.goWxKf()});");
        if (isAudit) {
            script.append("$(\".miniProgram\").next(\"div\").hide();");
        }
        script.append("},0);");
        return script.toString();
    }

    @Override
    public final void initView() {
        ((ImageView) binding.imageView).setOnClickListener(new ClickDispatcher(1, this));
        ((WebView) binding.coverView).addJavascriptInterface(new FeedbackJsBridge(), "toApp"); // 注入 Java 对象
        WebSettings settings = ((WebView) binding.coverView).getSettings();

        // 启用 JavaScript（关键！）
        settings.setJavaScriptEnabled(true);
        // 可选：适配页面
        settings.setUseWideViewPort(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE); // 不使用缓存
        // Title variant: the same script is injected at page finish, on every progress change and
        // when the title arrives. The changes are therefore applied repeatedly during loading, not
        // only at the end, and the unbind keeps the repeats from adding duplicate handlers.
        if (hasTitle){
            url="https://cdn-a.example/feedback/p/customer_feedback.html?v="+System.currentTimeMillis();
            ((WebView) binding.coverView).setWebViewClient(new WebViewClient(){

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    ((WebView) binding.coverView).loadUrl("javascript:"+buildInjectScript());
                }
            });
            ((WebView) binding.coverView).setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    super.onProgressChanged(view, newProgress);
                    ((WebView) binding.coverView).loadUrl("javascript:"+buildInjectScript());
                }

                @Override
                public void onReceivedTitle(WebView view, String title) {
                    super.onReceivedTitle(view, title);
                    ((WebView) binding.coverView).loadUrl("javascript:"+buildInjectScript());
                }
            });
        }else{
            // Report variant: a different host, plus an isReport=1 query parameter.
            url="https://cdn-b.example/feedback/browser/customer_feedback.html?v="+System.currentTimeMillis()+"&isReport="+"1";
            ((WebView) binding.coverView).setWebViewClient(new WebViewClient(){

                @Override
                public void onPageFinished(WebView view, String url) {
                    // Runs three scripts in order. The first is the same card and mini-program
                    // rewrite the progress callbacks inject. The second clicks #userreply to open
                    // the reply form, hides parts of it, sets the placeholder and button label,
                    // and rebinds #feedback so a tap calls toApp.goBack and closes the activity.
                    // The third darkens the page background. Only the first script is deferred
                    // with setTimeout; the other two run immediately.
                    super.onPageFinished(view, url);
                    ((WebView) binding.coverView).loadUrl("javascript:setTimeout(function(){"
                            + "document.querySelector(\".hotQ\").style.display=\"none\";"
                            + "document.querySelector(\"#browserurlV2\").style.display=\"none\";"
                            + "$(\".miniProgram p\").eq(0).html(\"\u65b9\u5f0f\u4e00\uff1a\u70b9\u51fb\u201c\u8054\u7cfb\u6211\u201d\uff0c\u8054\u7cfb\u5fae\u4fe1\u5728\u7ebf\u5ba2\u670d\");"
                            + "$(\".card p\").eq(0).html(\"\u5fae\u4fe1\u5728\u7ebf\u5ba2\u670d\");"
                            + "$(\".card p\").eq(1).html(\"\");"
                            + "$(\".card p\").eq(2).html(\"\u8054\u7cfb\u6211\");"
                            + "$(\".card\").unbind(\"click\").click(function(){toApp.goWxKf()});"
                            + "},0);");
                    ((WebView) binding.coverView).loadUrl("javascript:$(\"#userreply\").click();"
                            + "$(\"#replyfeedback div\").eq(0).hide();"
                            + "$(\"#addfeedback_content\").attr(\"placeholder\", \"请输入举报内容...\");"
                            + "$(\"#browserurlV2 p,#canceluserreply\").hide();"
                            + "$(\"#addfeedback_userreply span\").html(\"\u4e3e\u62a5\");"
                            + "$(\"#feedbacksueess p\").hide();"
                            + "$(\"#feedback\").unbind(\"click\");"
                            + "$(\"#feedback\").click(function(){toApp.goBack();});");
                    ((WebView) binding.coverView).loadUrl("javascript:(function() { document.body.style.background='#121212';})();");
                }
            });
            ((WebView) binding.coverView).setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    // Repeats only the card rewrite on each progress tick. The reply-form script
                    // and the background change run only from onPageFinished.
                    super.onProgressChanged(view, newProgress);
                    ((WebView) binding.coverView).loadUrl("javascript:setTimeout(function(){"
                            + "document.querySelector(\".hotQ\").style.display=\"none\";"
                            + "document.querySelector(\"#browserurlV2\").style.display=\"none\";"
                            + "$(\".miniProgram p\").eq(0).html(\"\u65b9\u5f0f\u4e00\uff1a\u70b9\u51fb\u201c\u8054\u7cfb\u6211\u201d\uff0c\u8054\u7cfb\u5fae\u4fe1\u5728\u7ebf\u5ba2\u670d\");"
                            + "$(\".card p\").eq(0).html(\"\u5fae\u4fe1\u5728\u7ebf\u5ba2\u670d\");"
                            + "$(\".card p\").eq(1).html(\"\");"
                            + "$(\".card p\").eq(2).html(\"\u8054\u7cfb\u6211\");"
                            + "$(\".card\").unbind(\"click\").click(function(){toApp.goWxKf()});"
                            + "},0);");
                }

                @Override
                public void onReceivedTitle(WebView view, String title) {
                    super.onReceivedTitle(view, title);
                    ((WebView) binding.coverView).loadUrl("javascript:setTimeout(function(){"
                            + "document.querySelector(\".hotQ\").style.display=\"none\";"
                            + "document.querySelector(\"#browserurlV2\").style.display=\"none\";"
                            + "$(\".miniProgram p\").eq(0).html(\"\u65b9\u5f0f\u4e00\uff1a\u70b9\u51fb\u201c\u8054\u7cfb\u6211\u201d\uff0c\u8054\u7cfb\u5fae\u4fe1\u5728\u7ebf\u5ba2\u670d\");"
                            + "$(\".card p\").eq(0).html(\"\u5fae\u4fe1\u5728\u7ebf\u5ba2\u670d\");"
                            + "$(\".card p\").eq(1).html(\"\");"
                            + "$(\".card p\").eq(2).html(\"\u8054\u7cfb\u6211\");"
                            + "$(\".card\").unbind(\"click\").click(function(){toApp.goWxKf()});"
                            + "},0);");
                }
            });
        }
        ((WebView) binding.coverView).loadUrl(url);
    }

    @Override
    public final void initData() {

    }

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    /**
     * Assigned only in createContentView. initView and the WebView clients read coverView and
     * imageView through it, so it is null until that method has run.
     */
    public PagerBinding binding;
    /**
     * Besides building the binding, this reads the title extra and the audit flag. Those reads
     * happen here, before initView, which depends on them.
     */
    @Override
    public final View createContentView() {
        View view = getLayoutInflater().inflate(2131558513, null, false);
        // missingId is advanced before each lookup, so the exception names the first child that is
        // absent. For example, if coverView is found but the image view is not, missingId already
        // holds the second ID and the message names the image view.
        int missingId = 2131361892;
        WebView coverView = (WebView) ViewFinder.findChildViewById(2131361892, view);
        if (coverView != null) {
            missingId = 2131362998;
            ImageView imageView = (ImageView) ViewFinder.findChildViewById(2131362998, view);
            if (imageView != null) {
                missingId = 2131363688;
                RelativeLayout layout = (RelativeLayout) ViewFinder.findChildViewById(2131363688, view);
                if (layout != null) {
                    missingId = 2131364250;
                    TextView titleText = (TextView) ViewFinder.findChildViewById(2131364250, view);
                    if (titleText != null) {
                        binding = new PagerBinding((RelativeLayout) view, coverView, imageView, layout, titleText, 1);
                        // A null title leaves hasTitle false and the title text unchanged, which
                        // selects the report variant. An empty string still counts as a title.
                        String title =getIntent().getStringExtra("title");
                        if (title!=null){
                            ((TextView) binding.titleText).setText(title);
                            hasTitle=true;
                        }
                        // Read once per activity instance; buildInjectScript and goWxKf use this
                        // stored value.
                        isAudit= UserManage.shouldShowAudit(AuditWay.Audit);
                        return (RelativeLayout) binding.root;
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
    public final class FeedbackJsBridge {
        /** The page, for the main-thread work the bridge posts. */
        public final CustomerServiceActivity outer = CustomerServiceActivity.this;

        @JavascriptInterface
        public String getFeedBacParam() {
            getIntent().getStringExtra("recentlyurl");
            JSONObject object = new JSONObject();
            try {
                object.put("browseruserid",0);
                object.put("userid", UserManage.getUserCode());
                object.put("currentversion", PlaybackStats.getVersionName(CustomerServiceActivity.this));
                object.put("packagename", getPackageName());
                object.put("recentlyurl", "");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            object.toString();
            return object.toString();
        }
        @JavascriptInterface
        public void setFeedbackContent(String content) {

        }
        @JavascriptInterface
        public void goBack() {
            finish();
        }
        @JavascriptInterface
        public void goWxKf() {
            if (!PlaybackStats.isWeChatInstalled(CustomerServiceActivity.this)) {
                ContextCompat.getMainExecutor(CustomerServiceActivity.this).execute(new JsBridgeRunnable(0, this));
                return;
            }
            ContextCompat.getMainExecutor(CustomerServiceActivity.this).execute(new DispatchRunnable(27, this));
               IWXAPI mWxApi = WXAPIFactory.createWXAPI(CustomerServiceActivity.this, "YOUR_WECHAT_APP_ID");
               // The request is only built and sent when the installed WeChat reports an API level
               // of at least this value. Below it, nothing is sent and this method shows the user
               // nothing.
               if (mWxApi.getWXAppSupportAPI() >= 671090490) {
                WXOpenCustomerServiceChat.Req req = new WXOpenCustomerServiceChat.Req();
                req.corpId = "YOUR_WECOM_CORP_ID"; // 企业ID

                // In audit mode, the audit chat URL is used and audit feedback is submitted before
                // the request is sent.
                if (isAudit){
                    req.url = "https://work.weixin.qq.com/kfid/YOUR_AUDIT_KF_ID"; // 客服URL
                    AppNavigator.getInstance().submitAuditFeedback();
                } else {
                    req.url = "https://work.weixin.qq.com/kfid/YOUR_KF_ID"; // 客服URL
                }
                mWxApi.sendReq(req);
            }
        }
        @JavascriptInterface
        public void setFeedbackState() {
            Log.e("test","发布了反馈");
        }
    }

    @Override
    public final void onRelease() {

    }


}
