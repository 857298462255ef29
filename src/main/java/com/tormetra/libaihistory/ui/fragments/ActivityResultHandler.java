/*
 * Receives results from the player activities launched through the fragment's resultLauncher; only
 * result code -1 (Activity.RESULT_OK) posts a ReloadRunnable to the UI thread, which reloads the
 * first history page.
 */
package com.tormetra.libaihistory.ui.fragments;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

public final class ActivityResultHandler implements ActivityResultCallback {
    public final AiHistoryFragment fragment;

    public ActivityResultHandler(AiHistoryFragment aiHistoryFragment) {
        this.fragment = aiHistoryFragment;
    }

    @Override
    public final void onActivityResult(Object activityResult) {
        if (((ActivityResult) activityResult).getResultCode() == -1) {
            this.fragment.fragmentActivity.runOnUiThread(new ReloadRunnable(this));
        }
    }
}
