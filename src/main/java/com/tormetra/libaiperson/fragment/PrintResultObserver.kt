/*
 * Reruns the prompt watcher on the input's current text whenever the value changes, but only while
 * the fragment is resumed; a null textWatcher makes it do nothing.
 */
package com.tormetra.libaiperson.fragment

import androidx.lifecycle.Observer

/**
 * 页面可见时更新控件（与 MelteFenMakeFragment 的 TextChangeObserver 相同）：值本身不用，只按输入框当前文字刷新字数与生成按钮。
 */
class PrintResultObserver internal constructor(private val fragment: DallaVoMakeFragment) : Observer<String> {
    override fun onChanged(value: String) {
        if (fragment.isResumed) {
            fragment.textWatcher?.afterTextChanged(fragment.etInput.text)
        }
    }
}
