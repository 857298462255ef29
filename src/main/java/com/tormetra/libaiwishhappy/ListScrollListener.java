package com.tormetra.libaiwishhappy;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Scroll listener that hides the scroll hint when the scroll state becomes 1.
 */
public final class ListScrollListener extends RecyclerView.OnScrollListener {
    public final AiCalsaRixMakeActivity activity;

    public ListScrollListener(AiCalsaRixMakeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // The hint is hidden once newState is 1; nothing here shows it again.
        if (newState == 1) {
            activity.lottieScrollRight.setVisibility(View.GONE);
        }
    }
}
