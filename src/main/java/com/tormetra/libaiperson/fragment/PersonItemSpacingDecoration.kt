/*
 * Adds spacing to RecyclerView items: each item gets a 5dp right gap. Position 0, and position 1
 * under a GridLayoutManager, also get a 10dp left gap.
 */
package com.tormetra.libaiperson.fragment

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tormetra.baselib.utils.DimenUtils

class PersonItemSpacingDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        // getChildAdapterPosition gives NO_POSITION (-1) for unbound views, which then get only
        // the right gap.
        val position =  parent.getChildAdapterPosition(view)
        // 第一列特殊处理，设置左间距 10dp
        if (position == 0) {
            outRect.left = DimenUtils.dp2px(10)
        }
        // 第二列特殊处理 设置左间距 10dp
        if (parent.layoutManager is GridLayoutManager && position == 1) {
            outRect.left = DimenUtils.dp2px(10)
        }
        outRect.right = DimenUtils.dp2px(5)
    }
}
