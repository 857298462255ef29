/*
 * Handles the response that loads preset figures and timbres. It first hides loading. A null
 * response or code 0 toasts an error. Otherwise it stores the result on the fragment and fills the
 * figure adapter with the merged women and men lists. It fills the timbre adapter in
 * TimbreDescriptionComparator order and, if the pending history record is a preset, selects and
 * scrolls to its figure and timbre.
 */
package com.tormetra.libaiperson.fragment

import android.text.TextUtils
import android.view.View
import android.widget.Toast
import com.tormetra.baselib.entities.DallaVoHistoryItemEntity
import com.tormetra.baselib.utils.CommonUtils
import com.tormetra.libaiperson.entities.AiPreCharacterEntity

class PreCharacterLoadHandler(
    private val fragment: DallaVoMakeFragment
) : Function1<AiPreCharacterEntity?, Unit> {

    override fun invoke(value: AiPreCharacterEntity?) {
        fragment.hideLoading()
        if (value == null) { // 网络异常
            // The error layout shows only in preset mode (createMode 2); in other modes it stays
            // hidden.
            fragment.viewBinding.preErrorLayout.visibility = if (fragment.createMode == 2) View.VISIBLE else View.GONE
            Toast.makeText(fragment.fragmentActivity, "网络环境异常，请检查后重试", Toast.LENGTH_SHORT).show()
        } else {
            // Code 0 is the failure result; when msg is empty, a generic server message is shown
            // instead.
            if (value.code == 0) {
                fragment.viewBinding.preErrorLayout.visibility = if (fragment.createMode == 2) View.VISIBLE else View.GONE
                Toast.makeText(
                    fragment.fragmentActivity,
                    if (TextUtils.isEmpty(value.msg.toString())) "服务器异常，请稍后后重试" else value.msg.toString(),
                    Toast.LENGTH_SHORT
                ).show()
            } else{
                fragment.viewBinding.preErrorLayout.visibility = View.GONE
                // HistoryItemApplyHandler checks selectedPreCharacter before it selects preset
                // items.
                fragment.selectedPreCharacter = value.result
                val beans = CommonUtils.mergeLists(value.result.womenFigureList, value.result.menFigureList)
                fragment.prePersonAdapter.setData(beans)

                // sortedWith returns a new sorted list and leaves timbreList unchanged.
                val soundBeans: MutableList<AiPreCharacterEntity.ResultBean.TimbreListBean> = value.result.timbreList.sortedWith(
                    TimbreDescriptionComparator()
                ) as MutableList<AiPreCharacterEntity.ResultBean.TimbreListBean>
                fragment.preSoundAdapter.setData(soundBeans)

                // 历史记录：预设形象
                val historyItem: DallaVoHistoryItemEntity? = fragment.historyItem
                // Selection runs after both setData calls so the ids can match loaded items;
                // figureId and timbreId must be non-null.
                if (null != historyItem && historyItem.isPre == 1) {
                    fragment.prePersonAdapter.selectById(historyItem.figureId!!)
                    fragment.preSoundAdapter.selectById(fragment.historyItem?.timbreId!!)

                    // 自动再滚动一遍列表到选中的项
                    fragment.viewBinding.rvPrePerson.scrollToPosition(
                        fragment.prePersonAdapter.selectedPosition
                    )
                    fragment.viewBinding.rvPreSound.scrollToPosition(
                        fragment.preSoundAdapter.selectedPosition
                    )
                }
            }
        }
    }
}
