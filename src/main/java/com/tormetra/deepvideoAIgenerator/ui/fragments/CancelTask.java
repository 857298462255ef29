/*
 * Runnable for an ExchangeVideoFragment that acts by type: 0 resets the upload state, and any
 * other value reloads the history and then shows a short toast on the fragment's activity.
 */
package com.tormetra.deepvideoAIgenerator.ui.fragments;

import android.widget.Toast;

public final class CancelTask implements Runnable {

    public final int type;
    public final ExchangeVideoFragment fragment;

    public CancelTask(ExchangeVideoFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public void run() {
        switch (type) {
            case 0:
                fragment.resetUploadState();
                break;
            default:
                fragment.reloadHistory();
                Toast.makeText(fragment.fragmentActivity, "取消成功", Toast.LENGTH_SHORT).show();
                break;
        }

    }
}
