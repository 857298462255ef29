/*
 * Holds the model list view's widgets, each passed in by the caller, plus variant, an int this
 * class stores but never reads itself. The constructor only assigns them, and getRoot returns
 * rootLayout.
 */
package bindings;

import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Views of layout_ai_wish_happy_model_list_view (AiCalsaRixModelListView): the figure list with its
 * title and the manage/cancel buttons. variant records which list the layout was inflated for.
 */
public final class ModelListBinding implements ViewBinding {
    public final ConstraintLayout rootLayout;
    public final FrameLayout frameControl;
    public final RecyclerView recyclerView;
    public final TextView tvCancel;
    public final TextView tvTitle;
    public final TextView tvManage;
    public final int variant;

    /**
     * No argument is checked, and three TextViews sit side by side, so swapped arguments compile
     * and bind the wrong text.
     */
    public ModelListBinding(ConstraintLayout rootLayout, FrameLayout frameControl, RecyclerView recyclerView,
            TextView tvCancel, TextView tvTitle, TextView tvManage, int variant) {
        this.rootLayout = rootLayout;
        this.frameControl = frameControl;
        this.recyclerView = recyclerView;
        this.tvCancel = tvCancel;
        this.tvTitle = tvTitle;
        this.tvManage = tvManage;
        this.variant = variant;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootLayout;
    }
}
