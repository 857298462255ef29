/*
 * One click handler shared by three adapters, with kind choosing which type the owner is cast to.
 * For kinds 0 and 1, it stores position as that adapter's selected index, refreshes the list and
 * reports the index to the adapter's listener. For any other kind, it only passes the position to
 * the NavItemAdapter listener's onItemRemoved and leaves selection alone.
 */
package com.tormetra.deepvideoAIgenerator.adapters;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.zaltarel.list.DanceTabAdapter;

public final class ItemClickListener implements View.OnClickListener {
    /**
     * Must be the adapter type that matches kind, or the cast in onClick throws
     * ClassCastException.
     */
    public final RecyclerView.Adapter owner;
    public final int position;
    public final int kind;
    // 0→ ParentTagAdapter
    // 1→ DanceTabAdapter
    // other→ NavItemAdapter
    public ItemClickListener(RecyclerView.Adapter owner, int pos,int type) {
        this.kind=type;
        this.owner = owner;
        this.position = pos;
    }
    @Override
    public void onClick(View view) {
        switch (kind){
            case 0:
                ParentTagAdapter downTab=(ParentTagAdapter) this.owner;
                // The selection is stored before the redraw, so notifyDataSetChanged sees the new
                // position and the listener gets the same index.
                int index1=downTab.selectedPosition=position;
                downTab.notifyDataSetChanged();
                if (downTab.listener != null) {
                    downTab.listener.onTabChange(index1);
                }
                break;
            case 1:
                DanceTabAdapter adpater=(DanceTabAdapter)this.owner;
                int index2=adpater.selectedPosition=position;
                // DanceTabAdapter is refreshed through its own notifyDataChanged, not
                // RecyclerView's notifyDataSetChanged.
                adpater.notifyDataChanged();
                if (adpater.listener != null) {
                    adpater.listener.onTabSelected(index2);
                }
                break;
            default:
                NavBarAdapters.NavItemAdapter navItemAdapter=(NavBarAdapters.NavItemAdapter)this.owner;
                // No selection is stored and no redraw is requested on this path; the position is
                // reported unchanged.
                int index3=position;
                if (navItemAdapter.listener != null) {
                    navItemAdapter.listener.onItemRemoved(index3);
                }
        }
    }
}
