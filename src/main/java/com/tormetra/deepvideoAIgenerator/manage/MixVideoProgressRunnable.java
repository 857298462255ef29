/*
 * Drives a simulated progress counter for a mix-video task by re-posting itself on
 * MixVideoTaskManager.mainHandler. Each run adds the current increment to the static
 * MixVideoTaskManager.progress, which every instance shares, then stores it and targetSchedule as
 * strings on the TaskEntity and persists the task. Below the scaled 95 mark the speed changes
 * around the scaled 30 mark, and ticking stops once the task reports mix success or the counter
 * reaches the target. Above 95 the task either finishes, after a download when no local video
 * exists, or the counter is pinned at 99.9 and a StoryboardManage task takes over.
 */
package com.tormetra.deepvideoAIgenerator.manage;

import android.app.Application;
import android.text.TextUtils;

import androidx.core.content.TextAndListHelpers;
import androidx.fragment.app.ActivityAndReportHelpers;

import com.tormetra.baselib.entities.TaskEntity;
import com.tormetra.baselib.entities.aimixvideo.MixVideoScheduleEntity;
import com.tormetra.baselib.mgr.DaoMigrationHelper;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.utils.PlaybackStats;
import com.tormetra.baselib.mgr.AppContext;

public final class MixVideoProgressRunnable implements Runnable {

    /**
     * Starts at 0 and is set on the first run or by the speed rules below; it keeps its value
     * across re-posts because the same instance is reused.
     */
    public float increment;
    public final float defaultIncrement;
    public final TaskEntity task;
    public final float targetSchedule;
    public final MixVideoScheduleEntity scheduleEntity;
    public final int delayMillis;
    public final int finishDelayMillis;
    public final int baseValue;

    public MixVideoProgressRunnable(
            float defaultIncrement,
            TaskEntity task,
            float targetSchedule,
            MixVideoScheduleEntity scheduleEntity,
            int delayMillis,
            int finishDelayMillis,
            int baseValue) {
        this.defaultIncrement = defaultIncrement;
        this.task = task;
        this.targetSchedule = targetSchedule;
        this.scheduleEntity = scheduleEntity;
        this.delayMillis = delayMillis;
        this.finishDelayMillis = finishDelayMillis;
        this.baseValue = baseValue;
    }

    @Override
    public void run() {
        // Zero means no speed has been chosen yet, so the first tick uses defaultIncrement.
        if (increment == 0) increment = defaultIncrement;
        MixVideoTaskManager.progress += increment;

        task.schedule = String.valueOf(MixVideoTaskManager.progress);
        task.targetSchedule = String.valueOf(targetSchedule);
        DaoMigrationHelper.getDaoSession().taskEntityDao.update(task);

        // These are read after the write, so the comparison below uses the values just saved.
        final String cur = task.schedule;
        final String target = task.targetSchedule;

        // Strictly above the scaled 95 mark, the server-side outcome in scheduleEntity decides how
        // the task finishes.
        if (MixVideoTaskManager.progress > MixVideoTaskManager.toScaledInt(String.valueOf(95))) {
            if (scheduleEntity.getIsSuccess()) {
                if (MixVideoTaskManager.progress < MixVideoTaskManager.toScaledInt(String.valueOf(100))) {
                    scheduleEntity.getSchedule();
                    MixVideoTaskManager.updatePreviewProgress((int) MixVideoTaskManager.progress);
                    // Re-posting this same instance keeps the current increment for the next tick.
                    MixVideoTaskManager.mainHandler.postDelayed(this, delayMillis);
                }
                else {
                    // An empty videoPath means the video is not stored locally yet, so the task
                    // finishes only after a download that reports code 1.
                    if (TextUtils.isEmpty(task.videoPath)) {
                        final String videoUrl = scheduleEntity.videoUrl;

                        MixVideoTaskManager.downloadVideo(task, new MixVideoTaskManager.ResultCallback() {
                            @Override
                            public void onResult(int code, String msg) {
                                if (code == 1) {
                                    MixVideoTaskManager.onTaskFinished(scheduleEntity, task.taskID);
                                    scheduleEntity.getSchedule();
                                    MixVideoTaskManager.updatePreviewProgress((int) MixVideoTaskManager.progress);
                                } else {
                                    // On a failed download, the failure is reported with the
                                    // encoded message and the video URL. Nothing re-posts this
                                    // runnable, so ticking ends.
                                    Application app = AppContext.AppLifecycleManager.application;
                                    StringBuilder sb = TextAndListHelpers.newBuilder("&way=bornSecondSaveVideo&msg=");
                                    sb.append(PlaybackStats.encodeValue(msg));
                                    sb.append("&url=");
                                    ActivityAndReportHelpers.appendAndReport(scheduleEntity.videoUrl, sb, app, "saveFail");
                                }
                            }
                        }, videoUrl);
                    } else {
                        MixVideoTaskManager.onTaskFinished(scheduleEntity, task.taskID);
                        scheduleEntity.getSchedule();
                        MixVideoTaskManager.updatePreviewProgress((int) MixVideoTaskManager.progress);
                    }
                }
            }
            else {
                // Without success, the counter climbs only as far as the scaled 99.9 mark.
                if (MixVideoTaskManager.progress < MixVideoTaskManager.toScaledInt(String.valueOf(99.9))){
                    scheduleEntity.getSchedule();
                    MixVideoTaskManager.updatePreviewProgress((int) MixVideoTaskManager.progress);
                    MixVideoTaskManager.mainHandler.postDelayed(this, delayMillis);
                } else {
                    // The cap is written directly as 99.9 times maxVideoSize and saved. A
                    // StoryboardManage.UiTaskRunnable with code 22 then runs after
                    // finishDelayMillis instead of another tick.
                    MixVideoTaskManager.progress = 99.9f * UserManage.maxVideoSize;
                    task.schedule = String.valueOf(99.9f * UserManage.maxVideoSize);

                    scheduleEntity.getSchedule();
                    MixVideoTaskManager.updatePreviewProgress((int) MixVideoTaskManager.progress);
                    DaoMigrationHelper.getDaoSession().taskEntityDao.update(task);
                    MixVideoTaskManager.mainHandler.postDelayed(
                            new StoryboardManage.UiTaskRunnable(22, task)
                            , finishDelayMillis);
                }
            }
        }
        else {
            // The values are compared as decimals, so for example "50.0" and "50" count as equal
            // and the target counts as reached.
            if (PlaybackStats.toDecimal(cur).compareTo(PlaybackStats.toDecimal(target)) >= 0) {
                if (task.getIsMixSuccess()) {
                    task.schedule = String.valueOf(MixVideoTaskManager.toScaledInt(String.valueOf(100)));
                    DaoMigrationHelper.getDaoSession().taskEntityDao.update(task);
                } else {
                    // Once the counter has caught up with the target without mix success, this
                    // runnable stops and leaves further progress to pollSchedule.
                    MixVideoTaskManager.pollSchedule(task);
                }
            } else {
                // A successful mix jumps straight to the scaled 100 and returns without
                // re-posting.
                if (task.getIsMixSuccess()) {
                    task.schedule = String.valueOf(MixVideoTaskManager.toScaledInt(String.valueOf(100)));
                    DaoMigrationHelper.getDaoSession().taskEntityDao.update(task);
                    scheduleEntity.getSchedule();
                    MixVideoTaskManager.updatePreviewProgress(MixVideoTaskManager.toScaledInt(String.valueOf(100)));
                    return;
                }

                // With baseValue 100, schedules above the scaled 30 tick by 2 and those below it
                // by about 3.33. At exactly 30 the increment is left unchanged.
                if (PlaybackStats.toInt(task.schedule) > MixVideoTaskManager.toScaledInt(String.valueOf(30))) {
                    increment = (float) baseValue / 50;
                    // Above 30 the task also takes the scheduleStatus from aiMontageScheduleVO and
                    // is saved again.
                    task.scheduleStatus = scheduleEntity.aiMontageScheduleVO.scheduleStatus;
                    DaoMigrationHelper.getDaoSession().taskEntityDao.update(task);
                } else if (PlaybackStats.toInt(task.schedule) < MixVideoTaskManager.toScaledInt(String.valueOf(30))) {
                    increment = (float) baseValue / 30;
                }

                scheduleEntity.getSchedule();
                MixVideoTaskManager.updatePreviewProgress((int) MixVideoTaskManager.progress);
                MixVideoTaskManager.mainHandler.postDelayed(this, delayMillis);
            }
        }
    }
}
