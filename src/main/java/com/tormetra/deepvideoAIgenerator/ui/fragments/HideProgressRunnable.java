package com.tormetra.deepvideoAIgenerator.ui.fragments;

import android.view.View;

import com.tormetra.deepvideoAIgenerator.widgets.QuateTorConvertProgressBar;

import razerdp.basepopup.BasePopupWindow;

public final class HideProgressRunnable implements Runnable {
    public final MivoViaHistoryFragment this$0;

    @Override
    public final void run() {
        // The progress layout is hidden first. The bar's popup is closed only when it exists and
        // its check returns true.
        this$0.binding.progressLayout.setVisibility(View.GONE);
        QuateTorConvertProgressBar bar = (QuateTorConvertProgressBar) this$0.binding.progressBar;
        BasePopupWindow window = bar.progressWindow;
        if (window != null && window.isShowing()) {
            bar.progressWindow.dismiss();
        }
        // The selected video is checked again and refreshed once the progress layout is gone.
        this$0.adapter.setItemChecked(this$0.selectedVideo, true);
        this$0.getSelectedVideo().refresh();
    }

    public HideProgressRunnable(MivoViaHistoryFragment mivoViaHistoryFragment) {
        this.this$0 = mivoViaHistoryFragment;
    }
}
