/*
 * Validates the wish text in two stages selected by taskType. Stage 0 commits the current tab's
 * input and copies its text into activity.wishText. When that text is non-empty, it submits stage
 * 1 to a new cached thread pool. Stage 1 sends wishText to
 * AliOssWarnCheckUtils.checkInspirationText with a TxtCheckCallback, which decides whether
 * generation proceeds. Empty text skips the check and requests generation directly.
 */
package com.tormetra.libaiwishhappy;

import android.text.TextUtils;

import com.tormetra.baselib.presenters.AliOssWarnCheckUtils;
import com.tormetra.baselib.widgets.QuateTorPrinterEditText;

import java.util.concurrent.Executors;

/**
 * Task for validating user input text before generation.
 * Handles text commitment and sensitive content checking.
 */
public final class WishTextCheckTask implements Runnable {
    public final AiCalsaRixMakeActivity activity;
    public final int taskType;

    public WishTextCheckTask(AiCalsaRixMakeActivity activity, int taskType) {
        this.taskType = taskType;
        this.activity = activity;
    }

    @Override
    public void run() {
        switch (taskType) {
            case 0:
                AiCalsaRixMakeActivity activity = this.activity;
                // Tab 0 reads the content input, and every other tab reads the idea input.
                if (activity.currentTab == 0) {

                    QuateTorPrinterEditText input = activity.contentInput;
                    input.commitInput();
                    activity.wishText = activity.contentInput.getText().toString();

                } else {

                    activity.ideaInput.commitInput();
                    activity.wishText = activity.ideaInput.getText().toString();

                }
                if (TextUtils.isEmpty(activity.wishText)) {
                    activity.requestWishGeneration();
                } else {
                    WishTextCheckTask task = new WishTextCheckTask(activity, 1);
                    // The check runs off the calling thread; stage 1 relies on wishText having
                    // been set here first.
                    Executors.newCachedThreadPool().submit(task);
                }
                break;
            default:
                activity = this.activity;
                TxtCheckCallback callback = new TxtCheckCallback(activity);
                AliOssWarnCheckUtils.checkInspirationText(activity.wishText, callback);
                break;
        }
    }

}
