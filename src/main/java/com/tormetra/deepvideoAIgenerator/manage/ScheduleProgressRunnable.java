/*
 * Drives the displayed video progress for a task from its stored schedule, using
 * VideoManage.pendingCount as shared display state. A run that finds pendingCount at 0 seeds it
 * with the scaled real progress and does not repost. Later runs raise it by 100 and repost every
 * 100 ms on VideoManage.scheduleHandler until the target is reached. When status is 2, the target
 * is the full scale; on reaching it, the entity is saved with schedule "100" and pendingCount
 * resets to 0. Each update goes to UserManage.sharedCache, when set, and to
 * VideoManage.notifyProgress.
 */
package com.tormetra.deepvideoAIgenerator.manage;

import android.support.v4.media.DatabaseHelper;
import android.support.v4.media.MediaHelper;

import com.tormetra.baselib.entities.TaskEntity;
import com.tormetra.baselib.mgr.ActivityTracker;
import com.tormetra.baselib.mgr.DaoMigrationHelper;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.utils.PlaybackStats;

import java.math.RoundingMode;

/**
 * 逐步增长显示的视频进度，每100ms增加100，直到达到任务的真实进度
 */
public final class ScheduleProgressRunnable implements Runnable {

    public final String taskId;

    public ScheduleProgressRunnable(String taskId) {
        this.taskId = taskId;
    }

    @Override
    public void run() {
        TaskEntity entity = UserManage.getTaskById(taskId);
        if (entity == null) {
            return;
        }
        // Status 1 republishes pendingCount unchanged and stops the loop without saving.
        if (entity.status == 1) {
            VideoManage.needRefresh = true;
            VideoManage.notifyProgress(VideoManage.pendingCount);
            return;
        }
        if (VideoManage.pendingCount == 0) {
            VideoManage.pendingCount = VideoManage.scaleSchedule(entity.schedule);
            VideoManage.needRefresh = true;
            String progress = VideoManage.scaleSchedule(entity.schedule) + "";
            if (UserManage.sharedCache != null) {
                ((download.ProgressListener) UserManage.sharedCache).updateProgressText(progress);
            }
            VideoManage.notifyProgress(VideoManage.scaleSchedule(entity.schedule));
        } else {
            int integer = VideoManage.scaleSchedule(entity.schedule);
            // Rounds the target down to a multiple of maxVideoSize. With maxVideoSize 5, a scaled
            // value of 237 becomes 47 × 5 = 235.
            if (!entity.slowDecimalPoint) {
                //向下取整到maxVideoSize的整数倍
                integer = PlaybackStats.toDecimal(integer).divide(PlaybackStats.toDecimal(UserManage.maxVideoSize), 0, RoundingMode.DOWN).intValue() * UserManage.maxVideoSize;
            }
            if (entity.status == 2) {
                // Status 2 overrides the target with the full scale, so maxVideoSize 5 gives 500.
                integer = UserManage.maxVideoSize * 100;
            }
            int nextCount = VideoManage.pendingCount + 100;
            // With pendingCount 300 and target 450, the step gives 400 and reposts. On the next
            // run 500 ≥ 450, so pendingCount becomes 450 and no repost follows.
            if (nextCount >= integer) {
                VideoManage.pendingCount = integer;
                VideoManage.needRefresh = true;
                if (entity.status == 2) {
                    // Resetting to 0 makes a later run seed again from the stored schedule.
                    VideoManage.pendingCount = 0;
                    entity.schedule = "100";
                    // Creates the shared DAO session on first use, before the entity is saved.
                    if (DaoMigrationHelper.daoSession == null) {
                        DaoMigrationHelper.daoSession = MediaHelper.newDaoSession(DatabaseHelper.openWritableDatabase(ActivityTracker.getInstance().application));
                    }
                    DaoMigrationHelper.daoSession.taskEntityDao.update(entity);
                    String progress = VideoManage.scaleSchedule(entity.schedule) + "";
                    if (UserManage.sharedCache != null) {
                        ((download.ProgressListener) UserManage.sharedCache).updateProgressText(progress);
                    }
                    VideoManage.notifyProgress(VideoManage.scaleSchedule(entity.schedule));
                } else {
                    String progress = integer + "";
                    if (UserManage.sharedCache != null) {
                        ((download.ProgressListener) UserManage.sharedCache).updateProgressText(progress);
                    }
                    VideoManage.notifyProgress(integer);
                }
            } else {
                VideoManage.pendingCount = nextCount;
                String progress = VideoManage.pendingCount + "";
                if (UserManage.sharedCache != null) {
                    ((download.ProgressListener) UserManage.sharedCache).updateProgressText(progress);
                }
                VideoManage.notifyProgress(VideoManage.pendingCount);
                VideoManage.scheduleHandler.postDelayed(new ScheduleProgressRunnable(taskId), 100);
            }
        }
    }
}
