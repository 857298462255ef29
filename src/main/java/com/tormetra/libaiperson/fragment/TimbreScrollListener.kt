package com.tormetra.libaiperson.fragment

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Hides the "scroll to the right" hint over the timbres once the user drags the list.
 */
class TimbreScrollListener(
    val fragment: DallaVoMakeFragment
) : RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING)
            fragment.viewBinding.imgSoundScrollToRight.visibility = View.GONE
    }
}
