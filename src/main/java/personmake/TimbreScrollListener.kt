package personmake

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.tormetra.libaiperson.DallaVoMakeActivity

/**
 * Hides the "scroll to the right" hint over the timbres once the user drags the list.
 */
class TimbreScrollListener(private val activity: DallaVoMakeActivity) : RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING)
            activity.viewBinding.imgSoundScrollToRight.visibility = View.GONE
    }
}
