/*
 * Once the fragment's edit text reports that its text echo is ready, scrolls the page to the
 * bottom and places the cursor after the last character. Only then does it disable the input, so
 * the text stays shown but cannot be edited. A cleared event does nothing.
 */
package com.tormetra.libaiperson.fragment

import android.util.Log
import android.view.View
import com.tormetra.baselib.widgets.QuateTorPrinterEditText

/**
 * 文字回显结束监听
 */
class DallaVoMakeFragmentEditListener internal constructor(private val fragment: DallaVoMakeFragment) :
    QuateTorPrinterEditText.OnEditStateListener {
    override fun onEditTextReady() {
        fragment.viewBinding.scrollView.fullScroll(View.FOCUS_DOWN)
        fragment.etInput.setSelection(fragment.etInput.text.toString().length)
        Log.e("initBornState", "initBornState2: ")
        fragment.etInput.isEnabled = false
    }

    override fun onEditTextCleared() {}
}
