package com.tormetra.libaiperson.fragment

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class ScrollHideListener(
    val fragment: DallaVoMakeFragment
) : RecyclerView.u1e2c_2(){
    /**
     * Only a drag hides the hint; settling and idle states leave it as is.
     */
    override fun ນ(newState: Int, recyclerView: RecyclerView) {
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING)
            fragment.viewBinding.hintView.visibility = View.GONE
    }
}
