/*
 * Builds and shows the board-born reminder popup for one task on the current activity. The popup
 * is kept in a field of a lazily created, process-wide singleton, and each call replaces it with a
 * new one. Its title is a string resource formatted with the task's script theme, cut to its first
 * ten characters, and the board id.
 */
package com.tormetra.deepvideoAIgenerator.manage;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;

import com.tormetra.baselib.entities.TaskEntity;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.deepvideoAIgenerator.pop.PopAlreadyChangeReminder;
import com.tormetra.deepvideoAIgenerator.pop.PopBackNotSaveReminder;
import com.tormetra.deepvideoAIgenerator.pop.PopBoardBornReminder;
import com.tormetra.deepvideoAIgenerator.pop.PopSorryNotFit;

import app.AppLifecycleManager;
import listener.ItemSelectListener;

/**
 * 生图相关弹窗提示的管理
 */
public final class BoardBornReminderManager implements PopBackNotSaveReminder.BackNotSaveListener {
    @SuppressLint("StaticFieldLeak")
    public static volatile BoardBornReminderManager instance;
    public PopSorryNotFit sorryNotFitPop;
    public PopBoardBornReminder boardBornReminder;
    public PopAlreadyChangeReminder alreadyChangeReminder;

    /**
     * Double-checked locking: the volatile field lets the unlocked first check see only a fully
     * built instance, and the second check inside the lock stops two threads from each creating
     * one.
     */
    public static BoardBornReminderManager getInstance() {
        if (instance == null) {
            synchronized (BoardBornReminderManager.class) {
                if (instance == null) {
                    instance = new BoardBornReminderManager();
                }
            }
        }
        return instance;
    }

    /**
     * 显示生图提醒弹窗
     */
    public void showBoardBornReminder(String taskId, int boardId, ItemSelectListener listener) {
        Activity activity = AppLifecycleManager.getCurrentActivity();
        boardBornReminder = new PopBoardBornReminder(activity);
        boardBornReminder.boardName = taskId;
        boardBornReminder.boardId = boardId;
        // The task must exist and carry a non-null scriptTheme, because both are dereferenced here
        // without a check.
        TaskEntity taskEntity = UserManage.getTaskById(taskId);
        String boardName = taskEntity.scriptTheme;
        // A 14-character theme keeps only characters 0 to 9. A theme of ten characters or fewer is
        // used whole.
        if (boardName.length() > 10) {
            boardName = boardName.substring(0, 10);
        }
        Context context = AppLifecycleManager.getCurrentActivity();
        boardBornReminder.titleView.setText(context.getString(2131951845, boardName, String.valueOf(boardBornReminder.boardId)));
        boardBornReminder.listener = listener;
        boardBornReminder.showPopupWindow();
    }

    @Override
    public void onConfirm() {

    }
}
