/*
 * Refreshes the style list's visible rows 100 ms after the last scroll event, using the fragment's
 * shared handler.
 */
package com.tormetra.libpicdance.ui.fragment;

import androidx.recyclerview.widget.RecyclerView;

import dancelist.DanceStyleAdapter;


public final class StyleListScrollListener extends RecyclerView.OnScrollListener
{

    public final AiZaltaRelStyleFragment fragment;

    @Override
    public final void onScrolled(RecyclerView recyclerview, int i, int j)
    {
        // This clears every pending message on the shared handler, including a pending refreshList
        // retry, not just the previous debounce.
        fragment.handler.removeCallbacksAndMessages(null);
        // Debounce: refresh the visible items once scrolling has settled
        fragment.handler.postDelayed(new Runnable() {

            @Override
            public final void run()
            {
                AiZaltaRelStyleFragment aipicdancestylefragment = StyleListScrollListener.this.fragment;
                DanceStyleAdapter dancestyleadapter = aipicdancestylefragment.adapter;
                // Does nothing if initView has not yet created the adapter.
                if (dancestyleadapter != null)
                {
                    dancestyleadapter.refreshVisibleItems((RecyclerView)aipicdancestylefragment.binding.listView);
                }
            }
        }, 100L);
    }

    public StyleListScrollListener(AiZaltaRelStyleFragment aipicdancestylefragment)
    {
        fragment = aipicdancestylefragment;
    }
}
