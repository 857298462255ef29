/*
 * File callback for an AiDrawingFragment that posts its result to the fragment's main handler. An
 * empty result posts task 28 with the default text; any other result posts task 29 with the
 * returned string.
 */
package com.tormetra.deepvideoAIgenerator.ui.fragments;

import com.tormetra.baselib.utils.FileUtils;

import app.tasks.ActionTask;
import app.tasks.TaskRunner;

public final class RecognitionResultCallback implements FileUtils.FileCallback {

    public final AiDrawingFragment fragment;
    public final String defaultText;

    public RecognitionResultCallback(AiDrawingFragment fragment, String defaultText) {
        this.fragment = fragment;
        this.defaultText = defaultText;
    }

    @Override
    public void onFinished(String 图片) {
        if (图片.isEmpty()) {
            fragment.mainHandler.post(new ActionTask(this, 28, defaultText));
        } else {
            fragment.mainHandler.post(new TaskRunner(this, 29, 图片));
        }
    }
}
