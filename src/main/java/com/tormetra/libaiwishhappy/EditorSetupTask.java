/*
 * Runs one of two editor setup steps chosen by taskType. Type 0 attaches the activity's idea
 * watcher to the idea input and syncs the input limit. Any other value re-enables the content
 * printer input and cancels its pending runnable.
 */
package com.tormetra.libaiwishhappy;

import android.text.TextWatcher;

import com.tormetra.baselib.widgets.QuateTorPrinterEditText;

/**
 * Task for initializing editor components and input watchers.
 * Handles idea input setup and content input widget initialization.
 */
public final class EditorSetupTask implements Runnable {
    public final AiCalsaRixMakeActivity activity;
    public final int taskType;

    public EditorSetupTask(AiCalsaRixMakeActivity activity, int taskType) {
        this.taskType = taskType;
        this.activity = activity;
    }

    @Override
    public void run() {
        AiCalsaRixMakeActivity activity = this.activity;
        switch (taskType) {
            case 0:

                TextWatcher watcher = activity.ideaWatcher;
                activity.ideaInput.addTextChangedListener(watcher);
                // Passing the current length right away makes the limit reflect text already
                // present before the watcher's first callback.
                int length = activity.ideaInput.length();

                activity.updateInputLimit(length);
                break;
            default:
                activity.contentInput.setWidgetEditable(true);
                QuateTorPrinterEditText printer = activity.contentInput;
                Runnable runnable = printer.pendingRunnable;
                // removeCallbacks is only called when a runnable is pending, so a null reference
                // is never handed to the handler.
                if (runnable != null) {
                    printer.handler.removeCallbacks(runnable);
                }
                break;
        }

    }
}
