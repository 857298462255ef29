package zaltarel.listeners;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.tormetra.baselib.R;
import com.tormetra.libpicdance.ui.AiZaltaRelMoreTemplateActivity;

public final class TemplateEdgeSpacingDecoration extends RecyclerView.ItemDecoration {

    public final AiZaltaRelMoreTemplateActivity activity;

    public TemplateEdgeSpacingDecoration(AiZaltaRelMoreTemplateActivity aiZaltaRelMoreTemplateActivity) {
        this.activity = aiZaltaRelMoreTemplateActivity;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.ItemDecoration
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Only when the adapter position of view is 0 does the item also get a 16dp left inset; every item
        // gets 12dp on its right.
        if (parent.getChildAdapterPosition(view) == 0) {
            outRect.left = this.activity.getResources().getDimensionPixelOffset(R.dimen.dp_16);
        }
        outRect.right = this.activity.getResources().getDimensionPixelOffset(R.dimen.dp_12);
    }
}
