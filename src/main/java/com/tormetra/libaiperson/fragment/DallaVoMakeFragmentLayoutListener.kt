/*
 * Listens for global layout changes on the fragment's layout to tell whether the soft keyboard is
 * showing, and hides or shows the background and bottom views to match. Each pass measures the
 * visible window frame into a Rect that is created once and reused.
 */
package com.tormetra.libaiperson.fragment

import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver
import androidx.constraintlayout.widget.ConstraintLayout

class DallaVoMakeFragmentLayoutListener internal constructor(
    private val layout: ConstraintLayout,
    private val fragment: DallaVoMakeFragment
) : ViewTreeObserver.OnGlobalLayoutListener {
    private var visibleFrame: Rect? = null
    override fun onGlobalLayout() {
        if (visibleFrame == null) {
            visibleFrame = Rect()
        }
        layout.getWindowVisibleDisplayFrame(visibleFrame)
        val screenHeight = fragment.resources.displayMetrics.heightPixels
        val keypadHeight = screenHeight - visibleFrame!!.bottom
        // More than 20% of the screen hidden counts as the keyboard being up. On a 2000px screen,
        // a frame bottom of 1500 leaves 500 > 400, so the views hide; a bottom of 1900 leaves 100,
        // so they show again. Unlike the activity version, this does not request focus.
        if (keypadHeight > screenHeight * 0.2) {
            fragment.viewBinding.backgroundView.visibility = View.GONE
            fragment.viewBinding.bottomView.visibility = View.GONE
        } else {
            fragment.viewBinding.backgroundView.visibility = View.VISIBLE
            fragment.viewBinding.bottomView.visibility = View.VISIBLE
        }
    }
}
