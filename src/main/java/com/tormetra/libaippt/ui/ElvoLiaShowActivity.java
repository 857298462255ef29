package com.tormetra.libaippt.ui;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.tormetra.baselib.base.BaseBindActivity;
import com.tormetra.baselib.base.BasePresenter;

import app.elvolia.listener.ShowTouchListener;

/**
 * Shows a made PPT full screen (extras "ppt_oss_url", the file on the object store, and
 * "ppt_name") in a web view, with a loading indicator until the page has loaded. A swipe of more
 * than 100 px in any direction closes the show (ShowTouchListener).
 */
public class ElvoLiaShowActivity extends BaseBindActivity<BasePresenter> {

    public final Handler handler = new Handler(Looper.getMainLooper());
    /** How often the show has been checked again while the page was still loading. */
    public int retryCount;
    /** Where the current touch went down; ShowTouchListener measures the swipe from it. */
    public float startX;
    public float startY;
    public WebView webView;
    public ProgressBar loadingView;
    public String pptUrl;
    public String pptName;

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public final View createContentView() {
        FrameLayout root = new FrameLayout(this);
        webView = new WebView(this);
        webView.setVisibility(View.INVISIBLE);
        root.addView(webView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        loadingView = new ProgressBar(this);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = android.view.Gravity.CENTER;
        root.addView(loadingView, params);
        return root;
    }

    @SuppressLint({"SetJavaScriptEnabled", "ClickableViewAccessibility"})
    @Override
    public final void initView() {
        pptUrl = getIntent().getStringExtra("ppt_oss_url");
        pptName = getIntent().getStringExtra("ppt_name");
        if (pptUrl == null || pptUrl.isEmpty()) {
            Toast.makeText(this, "文件加载异常，请稍后重试", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        setTitle(pptName);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        webView.setOnTouchListener(new ShowTouchListener(this));
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                handler.post(new ShowRunnable(ElvoLiaShowActivity.this));
            }
        });
    }

    @Override
    public final void initData() {
        webView.loadUrl(pptUrl);
    }

    /** The page has loaded: the loading indicator gives way to the show. */
    public final void updateUi() {
        loadingView.setVisibility(View.GONE);
        webView.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onRelease() {
        handler.removeCallbacksAndMessages(null);
        webView.loadUrl("about:blank");
        ViewGroup parent = (ViewGroup) webView.getParent();
        if (parent != null) {
            parent.removeView(webView);
        }
        webView.destroy();
    }
}
