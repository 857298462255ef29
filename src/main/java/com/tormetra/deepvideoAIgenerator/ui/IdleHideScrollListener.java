/*
 * Hides the answer screen's scroll hint as soon as the user begins dragging the list.
 */
package com.tormetra.deepvideoAIgenerator.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class IdleHideScrollListener extends RecyclerView.OnScrollListener {
    public final AiScriptAnswerActivity activity;

    public IdleHideScrollListener(AiScriptAnswerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int state) {
        // 1 is RecyclerView's dragging state; idle and settling leave the hint as it is.
        if (state == 1) {
            activity.binding.scrollHintView.setVisibility(View.GONE);
        }
    }
}
