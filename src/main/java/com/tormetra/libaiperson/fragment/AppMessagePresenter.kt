/*
 * Recomputes the counter, the clear button and the generate button after each edit. It uses the
 * text length and, depending on createMode, either the selected own character or the selected
 * preset.
 */
package com.tormetra.libaiperson.fragment

import android.text.Editable
import android.text.TextWatcher
import android.view.View

/**
 * 输入框文字变化：更新字数、清空按钮，并按与模式切换相同的规则（21 到 499 字，且有可用形象）开关生成按钮。
 */
class AppMessagePresenter internal constructor(private val fragment: DallaVoMakeFragment) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        val prompt = s?.toString() ?: ""
        fragment.tvInputLimit.text = "${prompt.length}/500"
        fragment.tvClear.visibility = if (prompt.isEmpty()) View.GONE else View.VISIBLE
        // createMode 1 needs a selected entity in rvAdapter; every other mode needs
        // selectedPreCharacter.
        val hasCharacter = if (fragment.createMode == 1) {
            fragment.rvAdapter.getSelectedEntity() != null
        } else {
            fragment.selectedPreCharacter != null
        }
        // Both bounds are exclusive: 20 characters disables, 21 enables, and 500 disables while
        // the counter shows 500/500.
        if (prompt.length > 20 && prompt.length < 500 && hasCharacter) {
            fragment.enableBornButton()
        } else {
            fragment.disableBornButton()
        }
    }
}
