/*
 * Shrinks the activity's overlay view as the app bar collapses. The scale falls linearly from full
 * size at offset 0 to 65% when the bar is fully collapsed.
 */
package com.tormetra.deepvideoAIgenerator.ui;

import com.google.android.material.appbar.AppBarLayout;

public final class MivoViaInspirationScrollListener implements AppBarLayout.OnOffsetChangedListener {
    public final MivoViaInspirationActivity activity;

    public MivoViaInspirationScrollListener(MivoViaInspirationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        MivoViaInspirationActivity activity = this.activity;
        int totalScroll = appBarLayout.getTotalScrollRange();
        // A zero scroll range would divide by zero, so the scale is then left unchanged.
        if (totalScroll != 0) {
            float progress = (float) Math.abs(verticalOffset) / totalScroll;
            // Example: range 400 and offset -200 give progress 0.5 and scale 0.825.
            float scale = 1f - 0.35f * progress; // 缩小到65%
            activity.binding.overlayView.setScaleX(scale);
            activity.binding.overlayView.setScaleY(scale);
        }
    }
}
