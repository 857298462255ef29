/*
 * Hides the make activity's loading indicator, then for status 2, 3 or 4 makes one matching text
 * label of its upload resource widget visible; any other status only hides the loading.
 */
package com.tormetra.deepvideoAIgenerator.ui;

import android.view.View;

import com.tormetra.deepvideoAIgenerator.widgets.AiGamePlayUploadResourceWidget;

public final class DownloadRunnable implements Runnable {
    public final AiCustomGamePlayMakeActivity activity;
    public final int status;
    public DownloadRunnable(AiCustomGamePlayMakeActivity activity, int status) {
        this.activity = activity;
        this.status = status;
    }
    @Override // java.lang.Runnable
    public final void run() {
        // 默认隐藏加载动画
        activity.hideLoading();
        // Statuses outside 2 to 4 stop here, after loading is already hidden, so the widget cast
        // below only runs when a label will change.
        if (status != 2 && status != 3 && status != 4) {
            return;
        }
        // The cast expects the binding's resource widget to be an AiGamePlayUploadResourceWidget;
        // any other type throws ClassCastException.
        AiGamePlayUploadResourceWidget aiGamePlayUploadResourceWidget = (AiGamePlayUploadResourceWidget) activity.binding.resourceWidget;
        int i = status;
        if (i == 2) {
            aiGamePlayUploadResourceWidget.binding.textFour.setVisibility(View.VISIBLE);
        }
        if (i == 3) {
            aiGamePlayUploadResourceWidget.binding.textFive.setVisibility(View.VISIBLE);
        }
        if (status == 4) {
            aiGamePlayUploadResourceWidget.binding.textSix.setVisibility(View.VISIBLE);
        }
    }
}
