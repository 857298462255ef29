/*
 * Forwards each non-empty task id from a LiveData to MelteFenManager.fetchTrailerDetail along with
 * the make fragment.
 */
package com.tormetra.libaitrailer.ui;

import android.text.TextUtils;

import androidx.lifecycle.Observer;

import com.tormetra.libaitrailer.mgr.MelteFenManager;

/**
 * Observer that passes each non-empty value to MelteFenManager.
 */
public class TrailerIdObserver implements Observer<String> {
    public final MelteFenMakeFragment fragment;

    public TrailerIdObserver(MelteFenMakeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(String taskId) {
        // TextUtils.isEmpty covers null, so a cleared value triggers no fetch.
        if (!TextUtils.isEmpty(taskId)) {
            MelteFenManager.fetchTrailerDetail(taskId, fragment);
        }
    }
}
