/*
 * Item decoration for a two-column template grid. Outer edges get a 16dp inset, inner edges get
 * 6dp, and every item gets a 12dp gap below it.
 */
package zaltarel.listeners;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.tormetra.baselib.R;
import com.tormetra.libpicdance.ui.AiZaltaRelMoreTemplateActivity;

public final class TemplateGridSpacingDecoration extends RecyclerView.ItemDecoration {

    public final AiZaltaRelMoreTemplateActivity activity;

    public TemplateGridSpacingDecoration(AiZaltaRelMoreTemplateActivity aiZaltaRelMoreTemplateActivity) {
        this.activity = aiZaltaRelMoreTemplateActivity;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.ItemDecoration
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int dimensionPixelOffset;
        super.getItemOffsets(outRect, view, parent, state);
        // Even adapter positions are treated as the left column. Position 0 gets left 16dp and
        // right 6dp, and position 1 gets left 6dp and right 16dp, so neighbours sit 6 + 6 = 12dp
        // apart. An item with no adapter position gives -1 % 2 = -1 and takes the right-column
        // insets.
        if (parent.getChildAdapterPosition(view) % 2 == 0) {
            outRect.left = this.activity.getResources().getDimensionPixelOffset(R.dimen.dp_16);
            dimensionPixelOffset = this.activity.getResources().getDimensionPixelOffset(R.dimen.dp_6);
        } else {
            outRect.left = this.activity.getResources().getDimensionPixelOffset(R.dimen.dp_6);
            dimensionPixelOffset = this.activity.getResources().getDimensionPixelOffset(R.dimen.dp_16);
        }
        outRect.right = dimensionPixelOffset;
        outRect.bottom = this.activity.getResources().getDimensionPixelOffset(R.dimen.dp_12);
    }
}
