/*
 * RecyclerView item decoration for the style-select list. It insets only the first adapter item on
 * the left, by the widget's dp_16 dimension.
 */
package app.ui.listeners;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.tormetra.deepvideoAIgenerator.R;
import com.tormetra.deepvideoAIgenerator.widgets.AiDrawPicStyleSelectWidget;

public final class StyleSelectItemDecoration extends RecyclerView.ItemDecoration {
    public final AiDrawPicStyleSelectWidget widget;

    public StyleSelectItemDecoration(AiDrawPicStyleSelectWidget widget) {
        this.widget = widget;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // super zeroes outRect, so only the item where getChildAdapterPosition returns 0 gets a
        // 16 dp left inset.
        if (parent.getChildAdapterPosition(view) == 0) {
            // getDimensionPixelOffset converts the dimension to whole pixels for the screen
            // density, so 16 dp at density 3.0 gives 48. A child whose adapter position is
            // NO_POSITION gets no inset.
            outRect.left = widget.context.getResources().getDimensionPixelOffset(R.dimen.dp_16);
        }
    }
}
