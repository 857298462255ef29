/*
 * Refreshes the make-result activity's views from one task snapshot and picks one of three states:
 * mix failed, mix succeeded, or still pending. The failure and success branches set final view
 * visibilities and stop. The pending branch reloads the task by the activity's id and then updates
 * the status text or starts a per-status text rotator. It also passes the task to an open progress
 * popup and sends a delayed handler message, so the activity polls again about a second later.
 * Later runs of this task read and write the activity fields items, records, runnableMap and
 * ready.
 */
package com.tormetra.deepvideoAIgenerator.ui;

import android.os.Build;
import android.os.Message;
import android.view.View;

import com.tormetra.baselib.entities.TaskEntity;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.utils.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import razerdp.basepopup.BasePopupWindow;

public final class MakeResultTask implements Runnable {
    public final MivoViaMakeResultActivity activity;
    public final TaskEntity task;

    public MakeResultTask(MivoViaMakeResultActivity activity, TaskEntity task) {
        this.activity = activity;
        this.task = task;
    }

    @Override
    public final void run() {
        // Failure is checked before success, so a task flagged both ways shows the failure screen.
        if (this.task.getIsMixFailed()) {
            this.activity.binding.failView.setVisibility(View.VISIBLE);
            this.activity.binding.actionView.setVisibility(View.GONE);
            this.activity.binding.loadingView.setVisibility(View.GONE);
            this.activity.binding.failText.setVisibility(View.VISIBLE);
            this.activity.binding.failText.setText("视频生成失败，请重试");
            this.activity.binding.resultView.setVisibility(View.GONE);
            // Returning here skips the pending branch, so no further status message is scheduled
            // from this run.
            this.activity.showContentView();
            return;
        }

        if (this.task.getIsMixSuccess()) {
            this.activity.binding.resultView.setVisibility(View.VISIBLE);
            this.activity.binding.pendingView.setVisibility(View.GONE);
            this.activity.binding.successView.setVisibility(View.VISIBLE);
            this.activity.binding.failView.setVisibility(View.GONE);
            this.activity.binding.actionView.setVisibility(View.GONE);
            this.activity.binding.loadingView.setVisibility(View.GONE);
            this.activity.updateViewState();
            ImageLoader.loadInto(this.activity, this.activity.binding.coverImage, this.task.scheduleImgUrl, true);
        } else {
            this.activity.binding.failView.setVisibility(View.GONE);
            this.activity.binding.actionView.setVisibility(View.GONE);
            this.activity.binding.loadingView.setVisibility(View.VISIBLE);
            // The task is reloaded by the activity's taskId instead of using the snapshot, so the
            // status fields below are the latest stored values. When no task is found, no popup
            // refresh or next poll happens from here.
            TaskEntity mtask = UserManage.getTaskById(this.activity.taskId);
            if (mtask != null) {
                this.activity.binding.hintView.setVisibility(View.GONE);
                if (mtask.isMixVideoStyle) {
                    int mixStatus = mtask.mixStatus;
                    // items and records are replaced on every pass; records holds the two fixed
                    // stage labels used only when scheduleStatus is 3.
                    this.activity.items = UserManage.getProgressTexts();
                    ArrayList arrayList = new ArrayList();
                    arrayList.add("视频合成中");
                    arrayList.add("背景音乐添加中");
                    this.activity.records = arrayList;
                    int scheduleStatus = mtask.scheduleStatus;
                    if (mixStatus == 0) {
                        // queueWaitTime is in milliseconds, and long division drops partial
                        // seconds before the conversion to minutes. For example, 90500 ms gives 90
                        // s, which is 1.5 minutes and shows as 2 after ceil. A wait under one
                        // second gives 0, which is forced to 1 minute.
                        float f = ((float) (mtask.queueWaitTime / 1000)) / 60.0f;
                        if (f == 0.0f) {
                            f = 1.0f;
                        }
                        this.activity.binding.statusText.setText(String.format(Locale.CHINA, "排队中，预计等待%s分钟…", Integer.valueOf((int) Math.ceil(f))));
                    } else if (scheduleStatus == 0 || scheduleStatus == 1) {
                        this.activity.binding.statusText.setText("生成字幕中");
                    } else {
                        // The map is created lazily and caches one rotator per schedule status,
                        // keyed by the status value.
                        if (this.activity.runnableMap == null) {
                            this.activity.runnableMap = new HashMap();
                        }
                        ArrayList text = this.activity.items;
                        if (scheduleStatus == 3) {
                            text = this.activity.records;
                        }
                        // one text rotator per schedule status, posted only once
                        Runnable aiTextRotator = this.activity.runnableMap.get(scheduleStatus);
                        boolean isNewRotator = aiTextRotator == null;
                        if (aiTextRotator == null) {
                            aiTextRotator = new AiTextRotator(this.activity, text);
                            this.activity.runnableMap.put(scheduleStatus, aiTextRotator);
                        }
                        // From API 29, Handler.hasCallbacks can tell whether this rotator is
                        // already queued, so it is posted only when it is absent.
                        if (Build.VERSION.SDK_INT >= 29) {
                            if (!this.activity.handler.hasCallbacks(aiTextRotator)) {
                                this.activity.handler.post(aiTextRotator);
                            }
                        } else {
                            // Older devices post on the first pass here and whenever the status
                            // gets a new rotator. Removing first keeps a single copy queued.
                            if (!this.activity.ready || isNewRotator) {
                                for (Runnable queued : this.activity.runnableMap.values()) {
                                    this.activity.handler.removeCallbacks(queued);
                                }
                                this.activity.handler.post(aiTextRotator);
                            }
                            // ready stays true after the first pass, so later passes post only
                            // when a status gets its first rotator.
                            this.activity.ready = true;
                        }
                    }
                }
                // The popup receives the fresh task only when it exists and isShowing() returns
                // true.
                BasePopupWindow mwatchProgressPopup = this.activity.watchProgressPopup;
                if (mwatchProgressPopup != null && mwatchProgressPopup.isShowing()) {
                    this.activity.watchProgressPopup.refreshProgress(mtask);
                }
                // query the task status again after a second
                Message message = Message.obtain();
                // The message carries the task id as obj, so the next poll targets the same task.
                message.what = 4011006;
                message.obj = mtask.taskID;
                this.activity.handler.sendMessageDelayed(message, 1000L);
            }
            // Empty and error views are hidden in the pending branch whether or not the task was
            // found.
            this.activity.binding.emptyView.setVisibility(View.GONE);
            this.activity.binding.errorView.setVisibility(View.GONE);
        }
    }
}
