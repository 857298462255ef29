/*
 * Receives the result of an activity launched from the history page and posts follow-up work to
 * the UI thread. This only happens when the result is OK and carries a non-empty closeType extra.
 * A closeType of "0" reloads the first page of the music list through ResetInputRunnable. A
 * closeType of "1" opens the script answer page for the returned music through
 * LaunchScriptAnswerRunnable.
 */
package com.tormetra.libaimusic.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

public final class ActivityResultHandler implements ActivityResultCallback {
    public final HistoryFragment historyFragment;

    public ActivityResultHandler(HistoryFragment historyFragment) {
        this.historyFragment = historyFragment;
    }

    @Override
    public final void onActivityResult(Object o) {
        ActivityResult result = (ActivityResult) o;
        // Cancelled or other result codes are ignored, as is a missing or empty closeType; any
        // closeType other than "0" or "1" also does nothing.
        if (result.getResultCode() == Activity.RESULT_OK) {
            Intent data = result.getData();
            String closeType = data.getStringExtra("closeType");
            if (!TextUtils.isEmpty(closeType)) {
                if (closeType.equals("0")) {
                    HistoryFragment fragment = historyFragment;
                    fragment.fragmentActivity.runOnUiThread(new ResetInputRunnable(this));
                }
                if (closeType.equals("1")) {
                    // A missing currentMusicId extra falls back to 0, which is passed on
                    // unchanged.
                    int currentMusicId = data.getIntExtra("currentMusicId", 0);
                    HistoryFragment fragment = historyFragment;
                    fragment.fragmentActivity.runOnUiThread(
                            new LaunchScriptAnswerRunnable(this, currentMusicId));
                }
            }
        }
    }
}
