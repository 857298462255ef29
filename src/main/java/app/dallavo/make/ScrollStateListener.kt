/*
 * Hides the activity's bottom bar when a drag on the list begins.
 */
package app.dallavo.make

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.tormetra.libaiperson.DallaVoMakeActivity

/** 列表滚动状态监听 */
class ScrollStateListener(
    private val activity: DallaVoMakeActivity
) : RecyclerView.OnScrollListener() {

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        // The value 1 equals RecyclerView.SCROLL_STATE_DRAGGING. Other states leave the bar as it
        // is.
        if (newState == 1) {
            // 开始拖动时隐藏底部栏
            activity.viewBinding.bottomBar.visibility = View.GONE
        }
    }
}
