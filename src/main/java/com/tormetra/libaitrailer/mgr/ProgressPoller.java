/*
 * Animates the shown progress of one trailer task toward a target taken from its stored schedule.
 * It does this by re-posting itself on TrailerManage.handler every 100 ms. State is shared through
 * TrailerManage statics: pollRound holds the shown value, and shouldPoll is set when the shown
 * value catches up or the task fails. A missing task, a failed task and a first run each refresh
 * once and post no follow-up. Later runs step toward the target until the task succeeds and the
 * shown value reaches full, when the row is saved as complete.
 */
package com.tormetra.libaitrailer.mgr;

import android.support.v4.media.AddOrderPresenter;
import android.support.v4.media.PhotoViewListener;
import android.util.Log;

import com.tormetra.baselib.entities.trailer.TrailerTaskEntity;
import com.tormetra.baselib.mgr.ActivityTracker;
import com.tormetra.baselib.mgr.DaoMigrationHelper;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.utils.CommonUtils;

import java.math.RoundingMode;

/**
 * 轮询进度任务
 */
public  final class ProgressPoller implements Runnable {

    public final String taskId;

    public ProgressPoller(String taskId) {
        this.taskId = taskId;
    }

    @Override
    public final void run() {
        TrailerTaskEntity taskEntityById = UserManage.getTrailerTaskById(taskId);
        if (taskEntityById == null) {
            return;
        }
        if (taskEntityById.getIsFailed()) {
            TrailerManage.shouldPoll = true;
            TrailerManage.refreshMakingDetail(TrailerManage.pollRound);
        } else {
            // A pollRound of 0 marks a first run: the shown value jumps straight to the stored
            // schedule, with no step animation.
            if (TrailerManage.pollRound == 0) {
                TrailerManage.pollRound = TrailerManage.calculateCost(taskEntityById.getSchedule());
                TrailerManage.shouldPoll = true;
                TrailerManage.refreshMakingDetail(TrailerManage.calculateCost(taskEntityById.getSchedule()));
            } else {

                int newProgress = TrailerManage.calculateCost(taskEntityById.getSchedule());

                if (!taskEntityById.slowDecimalPoint) {
                    // Unless slowDecimalPoint is set, the target is rounded down to a multiple of
                    // UserManage.maxImageSize, which must not be zero or BigDecimal.divide throws.
                    // For example, with a target of 2350 and a step of 1000: 2350/1000 rounds down
                    // to 2, giving 2000.
                    newProgress = CommonUtils.toBigDecimal(newProgress).divide(CommonUtils.toBigDecimal(UserManage.maxImageSize),0, RoundingMode.DOWN).intValue()* UserManage.maxImageSize;

                }
                if (taskEntityById.getIsSuccess()) { // 任务已成功时，目标进度直接取满
                    newProgress = TrailerManage.calculateCost(String.valueOf(100));
                }
                // Completion needs both the success flag and a shown value already at full. A task
                // that has just succeeded keeps stepping through the else branch until it gets
                // there.
                if (taskEntityById.getIsSuccess()&&TrailerManage.pollRound>=TrailerManage.calculateCost(String.valueOf(100))) {

                    TrailerTaskEntity queriedTask = taskEntityById;
                    // Resetting to 0 makes the next poller run take the first-run branch.
                    TrailerManage.pollRound = 0;
                    taskEntityById.status = 2; // 跳转进度到结束

                    // 更新数据库
                    queriedTask.setTaskStatus(100);
                    queriedTask.setSchedule(String.valueOf(100));
                    if (DaoMigrationHelper.daoSession == null) {
                        DaoMigrationHelper.daoSession = PhotoViewListener.newDaoSession(AddOrderPresenter.openWritableDatabase(ActivityTracker.getInstance().application));
                    }
                    DaoMigrationHelper.daoSession.trailerTaskEntityDao.update(queriedTask);

                    TrailerManage.refreshMakingDetail(TrailerManage.calculateCost(String.valueOf(100)));
                    Log.d("wdc", "更新进度条 结束_current_progress=" + TrailerManage.pollRound);

                }else {
                    // Each tick adds 100 and then clamps to the target. For example, from 1950
                    // toward 2000: 1950+100=2050 is clamped to 2000, and shouldPoll is set.
                    TrailerManage.pollRound += 100;

                    if (TrailerManage.pollRound >= newProgress) {
                        TrailerManage.pollRound = newProgress;
                        // 确保不超过new_progress

                        TrailerManage.shouldPoll = true;
                    }

                    Log.d("wdc", "进度更新 " + ("progress=" + TrailerManage.pollRound + "，" +
                            "new_progress=" + newProgress));
                    TrailerManage.refreshMakingDetail(TrailerManage.pollRound);

                    // The poller re-posts even after clamping, so it keeps ticking at the target
                    // until the schedule advances or the task succeeds.
                    TrailerManage.handler.postDelayed(new ProgressPoller(taskId), 100);
                }

            }
        }
    }
}
