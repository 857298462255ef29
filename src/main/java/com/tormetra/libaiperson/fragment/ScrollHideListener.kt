/*
 * Hides the fragment's hint view once the user starts dragging the list; settling and idle states
 * leave it unchanged.
 */
package com.tormetra.libaiperson.fragment

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class ScrollHideListener(
    val fragment: DallaVoMakeFragment
) : RecyclerView.OnScrollListener(){
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING)
            fragment.viewBinding.hintView.visibility = View.GONE
    }
}
