/*
 * Listens for global layout changes on the activity's layout to tell whether the soft keyboard is
 * showing, and adjusts the page to match. Each pass measures the visible window frame into a Rect
 * that is created once and reused. The screen height below the frame's bottom edge is treated as
 * the keyboard.
 */
package com.tormetra.libaiperson

import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver
import androidx.constraintlayout.widget.ConstraintLayout

class KeyboardVisibilityListener(
    private val layout: ConstraintLayout,
    private val activity: DallaVoMakeActivity
) : ViewTreeObserver.OnGlobalLayoutListener {
    private var visibleFrame: Rect? = null

    override fun onGlobalLayout() {
        if (visibleFrame == null) {
            visibleFrame = Rect()
        }
        layout.getWindowVisibleDisplayFrame(visibleFrame)
        val screenHeight = activity.resources.displayMetrics.heightPixels
        val keypadHeight = screenHeight - visibleFrame!!.bottom
        // More than 20% of the screen hidden counts as the keyboard being up. On a 2000px screen,
        // a frame bottom of 1500 leaves 500 > 400, so the views hide and the input takes focus; a
        // bottom of 1900 leaves 100, so they show again.
        if (keypadHeight > screenHeight * 0.2) {
            activity.viewBinding.backgroundView.visibility = View.GONE
            activity.viewBinding.bottomView.visibility = View.GONE
            activity.etInput.requestFocus()
        } else {
            activity.viewBinding.backgroundView.visibility = View.VISIBLE
            activity.viewBinding.bottomView.visibility = View.VISIBLE
        }
    }
}
