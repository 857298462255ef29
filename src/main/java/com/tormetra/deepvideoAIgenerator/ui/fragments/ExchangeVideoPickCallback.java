package com.tormetra.deepvideoAIgenerator.ui.fragments;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import java.util.concurrent.Executors;

/**
 * Result of the exchange page's video picker. A picked video (-1 is RESULT_OK) is handled off the
 * main thread by UiActionRunnable type 0; FilePathCallback reaches the page through enclosing.
 */
public final class ExchangeVideoPickCallback implements ActivityResultCallback<ActivityResult> {
    public final ExchangeVideoFragment enclosing;

    public ExchangeVideoPickCallback(ExchangeVideoFragment fragment) {
        this.enclosing = fragment;
    }

    @Override
    public final void onActivityResult(ActivityResult result) {
        if (result.getResultCode() == -1) {
            Executors.newCachedThreadPool().submit(new UiActionRunnable(this, 0, result));
        }
    }
}
