package com.tormetra.libaitrailer.ui;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

/**
 * Refreshes the list on the UI thread when the launched activity returns RESULT_OK.
 */
public class ActivityResultListener implements ActivityResultCallback {
    public final MelteFenListFragment owner;

    public ActivityResultListener(MelteFenListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onActivityResult(Object result) {
        // -1 equals Activity.RESULT_OK. Any other result code is ignored.
        if (((ActivityResult) result).getResultCode() == -1) {
            // The refresh is posted to the UI thread.
            owner.fragmentActivity.runOnUiThread(new RefreshRunnable(this));
        }
    }
}
