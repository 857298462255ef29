/*
 * Receives the outcome of the video download started from the mix-video result screen and reports
 * only failures. For any code other than 1 it builds a query string with way=detailSaveVideo, the
 * URL-encoded message and the schedule's video URL after &url=. appendAndReport then reports that
 * string under saveFail.
 */
package com.tormetra.deepvideoAIgenerator.ui;

import android.app.Application;

import app.AppLifecycleManager;
import com.tormetra.baselib.entities.aimixvideo.MixVideoScheduleEntity;
import com.tormetra.baselib.utils.PlaybackStats;
import com.tormetra.deepvideoAIgenerator.manage.MixVideoTaskManager;

public final class MivoViaSaveFailCallback implements MixVideoTaskManager.ResultCallback {
    public final MivoViaMakeResultActivity activity;

    public MivoViaSaveFailCallback(MivoViaMakeResultActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public final void onResult(int i, String str) {
        // Code 1 is a saved video; only failures are reported.
        if (i == 1) {
            return;
        }
        Application application = AppLifecycleManager.application;
        // The message is URL-encoded so its characters cannot break the query string, and the
        // video URL is passed on to follow &url=.
        StringBuilder builder = androidx.core.content.TextAndListHelpers.newBuilder("&way=detailSaveVideo&msg=")
                .append(PlaybackStats.urlEncode(str)).append("&url=");
        androidx.fragment.app.ActivityAndReportHelpers.appendAndReport(this.activity.scheduleEntity.videoUrl, builder, application, "saveFail");
    }
}
