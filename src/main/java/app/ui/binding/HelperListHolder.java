/*
 * Exposes the views of a helper list screen as a ViewBinding built by a single constructor that
 * stores each argument in the field of the same name. The root is layoutOne, which getRoot
 * returns. The other six ConstraintLayouts, four RecyclerViews and the scroll, refresh and input
 * views sit alongside it as plain final fields.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.tormetra.baselib.widgets.QuateTorPointsView;
import com.tormetra.baselib.widgets.PicDeepAiHelperInputView;

public final class HelperListHolder implements ViewBinding {

    // ConstraintLayout 容器 1-7
    public final ConstraintLayout layoutOne;
    public final ConstraintLayout layoutTwo;
    public final ConstraintLayout layoutThree;
    public final ConstraintLayout layoutFour;
    public final ConstraintLayout layoutFive;
    public final ConstraintLayout layoutSix;
    public final ConstraintLayout layoutSeven;

    // TextView 文本视图 1-3
    public final TextView textOne;
    public final TextView textTwo;
    public final TextView textThree;

    // ImageView 图片视图 1-3
    public final ImageView imageOne;
    public final ImageView imageTwo;
    public final ImageView imageThree;

    // 其他视图
    public final PicDeepAiHelperInputView helperInput;

    // RecyclerView 列表 1-4
    public final RecyclerView listOne;
    public final RecyclerView listTwo;
    public final RecyclerView listThree;
    public final RecyclerView listFour;

    /**
     * pointsView is the fourteenth constructor argument, placed between scrollView and listOne.
     */
    public final QuateTorPointsView pointsView;
    public final LinearLayout contentLayout;
    public final NestedScrollView scrollView;
    public final SwipeRefreshLayout refreshLayout;

    public final View divider;

    /**
     * Parameters are ordered by type rather than by the field grouping above; for example,
     * helperInput comes eighth, between layoutSeven and imageOne. Adjacent parameters of the same
     * type, such as the seven ConstraintLayouts or the four RecyclerViews, still compile when
     * passed in the wrong order, so callers must match this exact sequence.
     */
    public HelperListHolder(
            ConstraintLayout layoutOne,
            ConstraintLayout layoutTwo,
            ConstraintLayout layoutThree,
            ConstraintLayout layoutFour,
            ConstraintLayout layoutFive,
            ConstraintLayout layoutSix,
            ConstraintLayout layoutSeven,
            PicDeepAiHelperInputView helperInput,
            ImageView imageOne,
            ImageView imageTwo,
            ImageView imageThree,
            LinearLayout contentLayout,
            NestedScrollView scrollView,
            QuateTorPointsView pointsView,
            RecyclerView listOne,
            RecyclerView listTwo,
            RecyclerView listThree,
            RecyclerView listFour,
            SwipeRefreshLayout refreshLayout,
            TextView textOne,
            TextView textTwo,
            TextView textThree,
            View divider) {
        // Each assignment copies the argument of the same name with no check, so a null argument
        // leaves that field null.
        this.layoutOne = layoutOne;
        this.layoutTwo = layoutTwo;
        this.layoutThree = layoutThree;
        this.layoutFour = layoutFour;
        this.layoutFive = layoutFive;
        this.layoutSix = layoutSix;
        this.layoutSeven = layoutSeven;
        this.helperInput = helperInput;
        this.imageOne = imageOne;
        this.imageTwo = imageTwo;
        this.imageThree = imageThree;
        this.contentLayout = contentLayout;
        this.scrollView = scrollView;
        this.pointsView = pointsView;
        this.listOne = listOne;
        this.listTwo = listTwo;
        this.listThree = listThree;
        this.listFour = listFour;
        this.refreshLayout = refreshLayout;
        this.textOne = textOne;
        this.textTwo = textTwo;
        this.textThree = textThree;
        this.divider = divider;
    }

    @Override
    public ConstraintLayout getRoot() {
        // layoutOne doubles as the root, so the first argument given to the constructor is the
        // view the binding hands back.
        return layoutOne;
    }
}
