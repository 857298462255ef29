/*
 * Item click listener for inspiration entries that hands the selected bean to the fragment's
 * handleInspiration.
 */
package com.tormetra.deepvideoAIgenerator.ui.fragments;

import com.tormetra.baselib.entities.InspirationBean;
import adapter.BaseViewHolder;

public final class InspirationItemClickListener implements BaseViewHolder.ItemSelectListener {
    public final MivoViaFragment fragment;

    public InspirationItemClickListener(MivoViaFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemSelected(BaseViewHolder holder, Object item, int position) {
        MivoViaFragment f = fragment;
        // The item is cast without a check, so the adapter must hold only InspirationBean entries.
        InspirationBean obj = (InspirationBean) item;
        // Clicks that ClickUtils treats as too fast on the same item view are ignored, so one tap
        // does not start the action twice.
        if (!com.tormetra.baselib.utils.ClickUtils.isFastClick(holder.itemView)) {
            f.handleInspiration(obj);
        }
    }
}
