/*
 * Applies a chosen history record to the form. It fills the text and switches to the preset or
 * custom tab by simulating a click. For a preset record it reselects the figure and timbre and
 * scrolls to them, then enables the generate button.
 */
package com.tormetra.libaiperson.fragment

import com.tormetra.baselib.entities.DallaVoHistoryItemEntity

class HistoryItemApplyHandler(
    private val fragment: DallaVoMakeFragment
) : Function1<DallaVoHistoryItemEntity?, Unit> {

    override fun invoke(historyEntity: DallaVoHistoryItemEntity?) {
        fragment.etInput.setText(historyEntity?.text)
        // 形象类型 1-预设形象，其余-指定形象
        if (historyEntity?.isPre == 1) { // 预设形象
            // performClick runs the button's listener as a tap would, so the tab switch happens
            // before the items are selected.
            fragment.viewBinding.btnPreFigure.performClick()
            // 历史记录：预设形象
            if (null != fragment.selectedPreCharacter) {
                // This runs only once preset data is loaded; figureId and timbreId must be
                // non-null.
                fragment.prePersonAdapter.selectById(historyEntity?.figureId!!)
                fragment.preSoundAdapter.selectById(historyEntity?.timbreId!!)

                // 自动再滚动一遍列表到选中的项
                fragment.viewBinding.rvPrePerson.scrollToPosition(
                    fragment.prePersonAdapter.selectedPosition
                )
                fragment.viewBinding.rvPreSound.scrollToPosition(
                    fragment.preSoundAdapter.selectedPosition
                )
            }
        } else { // 指定形象
            fragment.viewBinding.btnCustomFigure.performClick()
        }
        fragment.enableBornButton()
    }
}
