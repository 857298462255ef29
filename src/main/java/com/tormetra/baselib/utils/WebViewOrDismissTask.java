/*
 * Mode 0 reads the default WebView user agent into AgentHolder.userAgent, falling back to the
 * http.agent system property on any exception. Any other mode dismisses
 * ImagePreviewUtils.networkRemindPopup when it is set.
 */
package com.tormetra.baselib.utils;

import android.webkit.WebSettings;
import android.webkit.WebView;

import razerdp.basepopup.BasePopupWindow;
import app.AppContextHolder.AcsConfig;

public final class WebViewOrDismissTask implements Runnable {
    public final int mode;

    public WebViewOrDismissTask(final int mode) {
        this.mode = mode;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                try {
                    // A throwaway WebView exists only so its settings' user agent string can be
                    // read, and it is destroyed at once. Creating it on a thread with no Looper
                    // throws, and the catch then uses the fallback.
                    final WebView webView = new WebView(AcsConfig.application.getApplicationContext());
                    final WebSettings settings = webView.getSettings();
                    AgentHolder.userAgent = settings.getUserAgentString();
                    webView.destroy();
                } catch (final Exception e) {
                    e.printStackTrace();
                    AgentHolder.userAgent = System.getProperty("http.agent");
                }
                break;
            default:
                BasePopupWindow popWindow = ImagePreviewUtils.networkRemindPopup;
                if (popWindow!= null) {
                    popWindow.dismiss();
                }
                break;
        }
    }
}
