/*
 * Adds horizontal gutters to the history grid's items from dimension resources, choosing sides by
 * whether the item's layout position is even or odd.
 */
package com.tormetra.libimgvideo.ui;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tormetra.baselib.R;

/**
 * 历史列表两列网格的左右间距。
 */
public final class HistoryGridSpacing extends RecyclerView.ItemDecoration {

    public final AiImgVideoHistoryFragment fragment;

    public HistoryGridSpacing(AiImgVideoHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                               @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int pos = parent.getChildLayoutPosition(view);
        // Position 0 gets dp_12 on the left and dp_6 on the right; position 1 gets the mirror. Two
        // dp_6 sides therefore meet between the columns. NO_POSITION is -1, and -1 % 2 is -1 in
        // Java, so such a view takes the odd branch.
        if (pos % 2 == 0) {
            outRect.left = fragment.getResources().getDimensionPixelSize(R.dimen.dp_12);
            outRect.right = fragment.getResources().getDimensionPixelSize(R.dimen.dp_6);
        } else {
            outRect.left = fragment.getResources().getDimensionPixelSize(R.dimen.dp_6);
            outRect.right = fragment.getResources().getDimensionPixelSize(R.dimen.dp_12);
        }
    }
}
