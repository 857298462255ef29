package com.tormetra.deepvideoAIgenerator.adapters;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import app.AppContextHolder;
import app.ai.model.HomeFunTab;

import com.tormetra.baselib.entities.aiimgvideo.InspirationDemoBean;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.utils.FunnelEventReporter;
import com.tormetra.deepvideoAIgenerator.ui.AiCustomGamePlayMakeActivity;
import com.tormetra.deepvideoAIgenerator.ui.AiInspirationBannerVideoV2Activity;
import com.tormetra.deepvideoAIgenerator.ui.AiInspirationPicSingActivity;
import com.tormetra.deepvideoAIgenerator.ui.AiInspirationPicToPicActivity;
import com.tormetra.deepvideoAIgenerator.ui.AiInspirationWordsToPicActivity;
import com.tormetra.deepvideoAIgenerator.ui.AiViDuImgVideoActivity;

/**
 * A demo in the inspiration square: opens the "make the same" page its funName names, as
 * IApplication.openInspiration does, from whichever activity is current.
 */
public final class InspirationClickListener implements View.OnClickListener {
    public final VideoListAdapter adapter;
    public final InspirationDemoBean bean;

    public InspirationClickListener(VideoListAdapter adapter, InspirationDemoBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    @Override
    public final void onClick(View view) {
        // Without a listener on the adapter the tap is dropped.
        if (adapter.li == null) {
            return;
        }
        // 统计视频转化--点击灵感广场点击数
        if (UserManage.isPlayGuideEnabled()) {
            FunnelEventReporter.getInstance().reportFunnelStep(2, FunnelEventReporter.funnelId2094);
        }
        // Matched on funName in this order; any other name opens the banner video page. Every
        // target reads the bean from "message".
        Class<?> target;
        if (HomeFunTab.AIGamePlay.matchesName(bean.funName)) {
            target = AiCustomGamePlayMakeActivity.class;
        } else if (HomeFunTab.WordToPic.matchesName(bean.funName)) {
            target = AiInspirationWordsToPicActivity.class;
        } else if (HomeFunTab.PicToPic.matchesName(bean.funName)) {
            target = AiInspirationPicToPicActivity.class;
        } else if (HomeFunTab.PicSing.matchesName(bean.funName)) {
            target = AiInspirationPicSingActivity.class;
        } else if (HomeFunTab.ThirdPicVideo.matchesName(bean.funName)) {
            target = AiViDuImgVideoActivity.class;
        } else {
            target = AiInspirationBannerVideoV2Activity.class;
        }
        Activity currentActivity = AppContextHolder.getCurrentActivity();
        Intent intent = new Intent(currentActivity, target);
        intent.putExtra("message", bean);
        currentActivity.startActivity(intent);
    }
}
