package com.tormetra.libaiperson.fragment;

import android.app.Activity;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

/**
 * A screen opened from the digital-human history came back with RESULT_OK (a task was deleted or
 * retried there): page 1 is loaded again on the UI thread.
 */
public final class HistoryResultCallback implements ActivityResultCallback {
    public final DallaVoHistoryFragment fragment;

    public HistoryResultCallback(DallaVoHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onActivityResult(Object o) {
        ActivityResult result = (ActivityResult) o;
        if (result.getResultCode() == Activity.RESULT_OK) {
            fragment.fragmentActivity.runOnUiThread(new RefreshRunnable(this));
        }
    }
}
