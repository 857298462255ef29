/*
 * Sets item offsets for the make page lists, with one rule for grid layouts and another for any
 * other layout manager.
 */
package com.tormetra.libaitrailer.ui;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormetra.baselib.R;

//控制 每个元素的间距
public final class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    public final MelteFenMakeFragment fragment;

    public SpacingItemDecoration(MelteFenMakeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int pos = parent.getChildAdapterPosition(view);
        if(parent.getLayoutManager() instanceof GridLayoutManager) {
            // In a grid, even adapter positions (0, 2, 4) also get a dp_1 top offset, and every
            // item gets a dp_5 left offset; e.g. position 3 gets only the left offset.
            if(pos % 2 == 0) {
                outRect.top = this.fragment.fragmentActivity.getResources().getDimensionPixelSize(R.dimen.dp_1);
            }

            outRect.left = this.fragment.fragmentActivity.getResources().getDimensionPixelSize(R.dimen.dp_5);
        }
        else {
            outRect.top = this.fragment.fragmentActivity.getResources().getDimensionPixelSize(R.dimen.dp_1);
            // The count comes from the fragment's materialsAdapter, not from parent, so this
            // branch assumes the decoration sits on that list; with exactly two items the first
            // gets dp_9 left and the second dp_10.
            if(this.fragment.materialsAdapter.items.size() == 2) {
                if(pos == 0) {
                    outRect.left = this.fragment.fragmentActivity.getResources().getDimensionPixelSize(R.dimen.dp_9);
                }
                else {
                    outRect.left = this.fragment.fragmentActivity.getResources().getDimensionPixelSize(R.dimen.dp_10);
                }
            }
            else {
                outRect.left = this.fragment.fragmentActivity.getResources().getDimensionPixelSize(R.dimen.dp_1);
            }
        }

    }
}
