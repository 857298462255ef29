/*
 * Click handler that dismisses the history screen's guide overlay and stores a preference flag
 * recording that it was dismissed.
 */
package com.tormetra.deepvideoAIgenerator.ui.fragments;

import android.util.Log;
import android.view.View;

import com.tormetra.baselib.utils.ConfigPreferences;
import com.tormetra.deepvideoAIgenerator.widgets.GuideView;

public final class GuideDismissListener implements View.OnClickListener {
    public final MivoViaHistoryFragment owner;
    public GuideDismissListener(MivoViaHistoryFragment owner) { this.owner = owner; }
    @Override public void onClick(View v) {
        // apply writes the flag asynchronously, while the overlay is torn down at once: children
        // cleared, detached from its parent container and marked not visible.
        ConfigPreferences.getPreferences()
                .edit()
                .putBoolean("GUIDEVIDEOHISTORY", true)
                .apply();
        GuideView guideView = owner.guideView;
        Log.i("GuideView", "hide");
        guideView.removeAllViews();
        guideView.parentContainer.removeView(guideView);
        guideView.visible = false;
    }
}
