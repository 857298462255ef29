/*
 * Handles clicks on an inspiration demo item. When the adapter has a listener, it treats that
 * listener as the InspirationPlayDemoActivity, reports two funnel steps, and posts a click report
 * carrying the item's gameplay id. It then opens the creation activity that matches the bean's
 * function name and passes the bean along. With no listener, the click does nothing at all.
 */
package com.tormetra.deepvideoAIgenerator.adapters;

import android.content.Intent;
import android.view.View;

import app.ai.model.HomeFunTab;
import viewmodel.ReportCallback;

import com.tormetra.baselib.entities.aiimgvideo.InspirationDemoBean;
import com.tormetra.baselib.net.DataService;
import com.tormetra.baselib.utils.FunnelEventReporter;
import com.tormetra.deepvideoAIgenerator.ui.AiCustomGamePlayMakeActivity;
import com.tormetra.deepvideoAIgenerator.ui.AiInspirationBannerVideoV2Activity;
import com.tormetra.deepvideoAIgenerator.ui.AiInspirationPicSingActivity;
import com.tormetra.deepvideoAIgenerator.ui.AiInspirationPicToPicActivity;
import com.tormetra.deepvideoAIgenerator.ui.AiInspirationWordsToPicActivity;
import com.tormetra.deepvideoAIgenerator.ui.AiViDuImgVideoActivity;
import com.tormetra.deepvideoAIgenerator.ui.InspirationPlayDemoActivity;
import app.AppContextHolder;

public final class InspirationDemoClickListener implements View.OnClickListener {
    public final InspirationVideoAdapter adapter;
    public final InspirationDemoBean bean;

    public InspirationDemoClickListener(InspirationVideoAdapter inspirationVideoAdapter, InspirationDemoBean inspirationDemoBean) {
        this.adapter = inspirationVideoAdapter;
        this.bean = inspirationDemoBean;
    }

    @Override
    public final void onClick(View view) {
        InspirationVideoAdapter.InspirationActionListener listener = this.adapter.listener;
        if (listener != null) {
            InspirationDemoBean inspirationDemoBean = this.bean;
            // The listener must be an InspirationPlayDemoActivity; any other implementation fails
            // this cast with ClassCastException.
            InspirationPlayDemoActivity inspirationPlayDemoActivity = (InspirationPlayDemoActivity) listener;
            // Both funnel steps use the same step value, 2, and differ only in event.
            inspirationPlayDemoActivity.utilsInstance.reportFunnelStep(2, FunnelEventReporter.EVENT_INSPIRATION_CLICK);
            inspirationPlayDemoActivity.utilsInstance.reportFunnelStep(2, FunnelEventReporter.EVENT_INSPIRATION_DEMO);
            int gameplayId = inspirationDemoBean.gameplayId;
            // The form carries the acsparam value, an app code and the gameplay id, converted to
            // text by string concatenation; the result goes to ReportCallback.
            DataService.postEnqueue("https://app.service.example/papp/ai_gameplay/report_click",
                    android.support.v4.media.FormBodyHelper.buildFormBody("acsparam",
                    androidx.fragment.app.ActivityAndReportHelpers.getAcsParam(app.AppContextHolder.appContext), "appCode", "YOUR_APP_CODE")
                    .add("gameplayId", "" + gameplayId).build(), new ReportCallback());
            // Names are tested in this fixed order and the first match wins; a name matching none
            // of them falls through to the banner video activity.
            if (HomeFunTab.AIGamePlay.matchesName(inspirationDemoBean.funName)) {
                Intent intent = new Intent(inspirationPlayDemoActivity, AiCustomGamePlayMakeActivity.class);
                // Each target activity receives the same bean under the "message" extra.
                intent.putExtra("message", inspirationDemoBean);
                inspirationPlayDemoActivity.startActivity(intent);
            } else if (HomeFunTab.WordToPic.matchesName(inspirationDemoBean.funName)) {
                Intent intent = new Intent(inspirationPlayDemoActivity, AiInspirationWordsToPicActivity.class);
                intent.putExtra("message", inspirationDemoBean);
                inspirationPlayDemoActivity.startActivity(intent);
            } else if (HomeFunTab.PicToPic.matchesName(inspirationDemoBean.funName)) {
                Intent intent = new Intent(inspirationPlayDemoActivity, AiInspirationPicToPicActivity.class);
                intent.putExtra("message", inspirationDemoBean);
                inspirationPlayDemoActivity.startActivity(intent);
            } else if (HomeFunTab.PicSing.matchesName(inspirationDemoBean.funName)) {
                Intent intent = new Intent(inspirationPlayDemoActivity, AiInspirationPicSingActivity.class);
                intent.putExtra("message", inspirationDemoBean);
                inspirationPlayDemoActivity.startActivity(intent);
            } else if (HomeFunTab.ThirdPicVideo.matchesName(inspirationDemoBean.funName)) {
                Intent intent = new Intent(inspirationPlayDemoActivity, AiViDuImgVideoActivity.class);
                intent.putExtra("message", inspirationDemoBean);
                inspirationPlayDemoActivity.startActivity(intent);
            } else {
                Intent intent = new Intent(inspirationPlayDemoActivity, AiInspirationBannerVideoV2Activity.class);
                intent.putExtra("message", inspirationDemoBean);
                inspirationPlayDemoActivity.startActivity(intent);
            }
        }
    }
}
