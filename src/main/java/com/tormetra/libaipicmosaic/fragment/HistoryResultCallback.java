/*
 * Handles the result of an activity launched through the fragment's resultLauncher.
 */
package com.tormetra.libaipicmosaic.fragment;

import android.app.Activity;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

public final class HistoryResultCallback implements ActivityResultCallback {

    public final com.tormetra.libaipicmosaic.fragment.AiPicMosaicHistoryFragment fragment;

    public HistoryResultCallback(com.tormetra.libaipicmosaic.fragment.AiPicMosaicHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onActivityResult(Object o) {
        final com.tormetra.libaipicmosaic.fragment.AiPicMosaicHistoryFragment $this = fragment;
        ActivityResult result = (ActivityResult) o;
        // On RESULT_OK a ResultRefreshRunnable built on this callback runs on the UI thread; other
        // result codes, such as a cancel, do nothing.
        if (result.getResultCode() == Activity.RESULT_OK) {
            $this.fragmentActivity.runOnUiThread(new com.tormetra.libaipicmosaic.fragment.ResultRefreshRunnable(this));
        }
    }
}
