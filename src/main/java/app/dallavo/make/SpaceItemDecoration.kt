/*
 * Adds horizontal spacing to list items. Every item gets a 5 dp right offset, and the item at
 * adapter position 0 gets a 10 dp left offset.
 */
package app.dallavo.make

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tormetra.baselib.utils.DimenUtils

/** 列表项间距 */
class SpaceItemDecoration : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        val pos = parent.getChildAdapterPosition(view)
        if (pos == 0) {
            outRect.left = DimenUtils.dp(10)
        }
        // Under a GridLayoutManager, position 1 also gets the 10 dp left offset. Other layouts pad
        // only position 0.
        if (parent.layoutManager is GridLayoutManager && pos == 1) {
            outRect.left = DimenUtils.dp(10)
        }
        outRect.right = DimenUtils.dp(5)
    }
}
