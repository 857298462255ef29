package com.tormetra.libaimusic.ui.fragment;

import android.app.Activity;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

/**
 * A screen opened from the music history came back: with RESULT_OK (something changed there) the
 * list is loaded again from its first page.
 */
public final class ResultContracts implements ActivityResultCallback<ActivityResult> {
    public final HistoryFragment fragment;

    public ResultContracts(HistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        if (result != null && result.getResultCode() == Activity.RESULT_OK) {
            fragment.viewModel.loadMusicList(1, "");
        }
    }
}
