/*
 * Handles a failed MixVideoTaskManager result by building a query-style trail that names the
 * queryVideoSchedule step, the received message and the entity's video URL, then reporting it with
 * the application as a saveFail event.
 */
package com.tormetra.deepvideoAIgenerator.manage;

import android.app.Application;

import androidx.core.content.TextAndListHelpers;
import androidx.fragment.app.ActivityAndReportHelpers;

import app.AppLifecycleManager;

import com.tormetra.baselib.entities.aimixvideo.MixVideoScheduleEntity;
import com.tormetra.baselib.utils.PlaybackStats;

/**
 * Reports a failed video schedule query.
 */
public final class ScheduleFailCallback implements MixVideoTaskManager.ResultCallback {
    public final MixVideoScheduleEntity entity;

    public ScheduleFailCallback(MixVideoScheduleEntity e) {
        this.entity = e;
    }

    @Override
    public void onResult(int i, String msg) {
        Application application = AppLifecycleManager.application;
        // The trail ends with "&url=" so that the video URL appended at the next step fills that
        // field.
        StringBuilder errorTrail = TextAndListHelpers.newBuilder("&way=queryVideoSchedule&msg=")
                .append(PlaybackStats.encodeParam(msg)).append("&url=");
        ActivityAndReportHelpers.appendAndReport(entity.videoUrl, errorTrail, application, "saveFail");
    }
}
