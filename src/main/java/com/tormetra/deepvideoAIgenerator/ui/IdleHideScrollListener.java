package com.tormetra.deepvideoAIgenerator.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class IdleHideScrollListener extends RecyclerView.u1e2c_2 {
    public final AiScriptAnswerActivity activity;

    public IdleHideScrollListener(AiScriptAnswerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void ນ(int state, RecyclerView recyclerView) {
        // Only state 1 hides the scroll hint, and other states leave it as it is.
        if (state == 1) {
            activity.binding.scrollHintView.setVisibility(View.GONE);
        }
    }
}
