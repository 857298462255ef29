package com.tormetra.libaiwishhappy;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.tormetra.baselib.R;

/**
 * ItemDecoration that adds spacing based on item position:
 * - Items at position 0 and 1 get extra left margin
 * - All items get additional right margin
 */
public final class ItemSpacingDecoration extends RecyclerView.ItemDecoration {
    public final AiCalsaRixMakeActivity activity;

    public ItemSpacingDecoration(AiCalsaRixMakeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // A view that is being removed may have no adapter position; it then gets only the right
        // margin.
        int position = parent.getChildAdapterPosition(view);

        if (position == 0 || position == 1) {
            // getDimensionPixelSize rounds the size, while the right margin below uses
            // getDimensionPixelOffset, which truncates.
            int leftMargin = activity.getResources().getDimensionPixelSize(R.dimen.dp_18);
            outRect.left = leftMargin;
        }

        int rightMargin = activity.getResources().getDimensionPixelOffset(R.dimen.dp_19);
        outRect.right = rightMargin;
    }
}
