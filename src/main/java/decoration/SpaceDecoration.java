/*
 * Puts a right-hand gap of the given pixels after each list item except the last.
 */
package decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Leaves space (pixels) after every item of a horizontal list but the last.
 */
public final class SpaceDecoration extends RecyclerView.ItemDecoration {

    public final int space;

    public SpaceDecoration(int space) {
        this.space = space;
    }

    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int position = parent.getChildAdapterPosition(view);
        RecyclerView.Adapter adapter = parent.getAdapter();
        // With 4 items the bound is 3, so positions 0, 1 and 2 get the gap and position 3 keeps a
        // zero right offset; with no adapter nothing is set.
        if (adapter != null && position < adapter.getItemCount() - 1) {
            outRect.right = space;
        }
    }
}
