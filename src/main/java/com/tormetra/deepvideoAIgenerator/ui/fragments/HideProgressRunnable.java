/*
 * Closes the history fragment's conversion-progress UI. It hides the title layout and dismisses
 * the progress bar's popup window if that window exists and is showing.
 */
package com.tormetra.deepvideoAIgenerator.ui.fragments;

import android.view.View;

import com.tormetra.deepvideoAIgenerator.widgets.QuateTorConvertProgressBar;

import razerdp.basepopup.BasePopupWindow;

public final class HideProgressRunnable implements Runnable {
    public final MivoViaHistoryFragment enclosing;

    @Override
    public final void run() {
        enclosing.binding.clTitle.setVisibility(View.GONE);
        QuateTorConvertProgressBar bar = (QuateTorConvertProgressBar) enclosing.binding.convertProgressBar;
        BasePopupWindow window = bar.progressWindow;
        // The null and isShowing checks let this run whether the popup was never created or has
        // already been dismissed.
        if (window != null && window.isShowing()) {
            bar.progressWindow.dismiss();
        }
        // The selected video is marked done and the history is reloaded once the progress layout
        // is gone.
        enclosing.adapter.updateDownloadState(enclosing.selectedVideo, true);
        enclosing.historyViewModel.loadHistory(0, 1);

    }

    public HideProgressRunnable(MivoViaHistoryFragment mivoViaHistoryFragment) {
        this.enclosing = mivoViaHistoryFragment;
    }
}
