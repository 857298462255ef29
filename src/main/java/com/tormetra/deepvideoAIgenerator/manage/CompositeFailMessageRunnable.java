/*
 * Shows a composite-video failure on the current activity: a message starting with the
 * running-task text opens the board video reminder popup, and any other message appears as a short
 * toast.
 */
package com.tormetra.deepvideoAIgenerator.manage;

import android.app.Activity;
import android.widget.Toast;

import com.tormetra.deepvideoAIgenerator.pop.PopBoardVideoBornReminder;

import app.AppLifecycleManager;

public final class CompositeFailMessageRunnable implements Runnable {

    public final String message;

    public CompositeFailMessageRunnable(String message) {
        this.message = message;
    }

    @Override
    public final void run() {
        // Only the prefix is checked, and the popup does not show the message text; a null message
        // makes startsWith throw.
        if (message.startsWith("当前存在进行中的任务")) {

            BoardBornReminderManager.getInstance().getClass();

            Activity currentActivity = AppLifecycleManager.getCurrentActivity();
            PopBoardVideoBornReminder popBoardVideoBornReminder = new PopBoardVideoBornReminder(currentActivity);
            popBoardVideoBornReminder.showPopupWindow();
        } else {
            Toast.makeText(AppLifecycleManager.getCurrentActivity(), message, Toast.LENGTH_SHORT).show();
        }
    }
}
