/*
 * Once the activity's edit text reports that its text echo is ready, scrolls the page to the
 * bottom and places the cursor after the last character. Only then does it disable the input, so
 * the text stays shown but cannot be edited. A cleared event does nothing.
 */
package com.tormetra.libaiperson

import android.util.Log
import android.view.View
import com.tormetra.baselib.widgets.QuateTorPrinterEditText

/**
 * 文字回显结束监听
 */
class DallaVoMakeActivityEditListener(val act: DallaVoMakeActivity) : QuateTorPrinterEditText.OnEditStateListener {
    override fun onEditTextReady() {
        act.viewBinding.scrollView.fullScroll(View.FOCUS_DOWN)
        val inputEditText = act.etInput
        inputEditText.setSelection(inputEditText.text.toString().length)
        Log.e("initBornState", "initBornState2: ")
        act.etInput.isEnabled = false
    }

    override fun onEditTextCleared() {
    }
}
