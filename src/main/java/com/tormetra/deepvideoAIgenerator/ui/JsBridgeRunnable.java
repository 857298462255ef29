package com.tormetra.deepvideoAIgenerator.ui;

import android.widget.Toast;

/**
 * Main-thread work of the customer service page's "toApp" bridge. kind 0: WeChat is not installed,
 * so the WeChat customer service chat cannot be opened.
 */
public final class JsBridgeRunnable implements Runnable {
    public final int kind;
    public final CustomerServiceActivity.FeedbackJsBridge bridge;

    public JsBridgeRunnable(int kind, CustomerServiceActivity.FeedbackJsBridge bridge) {
        this.kind = kind;
        this.bridge = bridge;
    }

    @Override
    public void run() {
        if (kind == 0) {
            Toast.makeText(bridge.outer, "未安装微信，请先安装微信", Toast.LENGTH_SHORT).show();
        }
    }
}
