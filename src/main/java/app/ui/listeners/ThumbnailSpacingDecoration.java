package app.ui.listeners;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.tormetra.deepvideoAIgenerator.R;
import com.tormetra.deepvideoAIgenerator.widgets.AiDrawPicStyleSelectWidget;

public final class ThumbnailSpacingDecoration extends RecyclerView.ItemDecoration {
    public final AiDrawPicStyleSelectWidget widget;

    public ThumbnailSpacingDecoration(AiDrawPicStyleSelectWidget widget) {
        this.widget = widget;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Same rule as StyleSelectItemDecoration: super zeroes outRect, and only the item where
        // getChildAdapterPosition returns 0 gets 16 dp on the left.
        if (parent.getChildAdapterPosition(view) == 0) {
            outRect.left = widget.context.getResources().getDimensionPixelOffset(R.dimen.dp_16);
        }
    }
}
