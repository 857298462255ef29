/*
 * Receives the result of a long-text content check on the prompt and, if it passed, starts a
 * generation task through the fragment's view model. createMode 1 uses the selected character's id
 * with timbre 0 and isPre false. Any other mode uses the chosen preset figure and timbre ids with
 * isPre true.
 */
package com.tormetra.libaiperson.fragment

import callbacks.CheckCallback
import com.tormetra.baselib.presenters.AliOssWarnCheckUtils
import com.tormetra.baselib.utils.PopupUtils
import com.tormetra.libaiperson.entities.DallaVoCharacterEntity
import com.tormetra.libaiperson.entities.AiPreCharacterEntity

class PromptCheckCallback(
    private val fragment: DallaVoMakeFragment,
    private val selectedEntity: DallaVoCharacterEntity?,
    private val checkContent: String,
    private val figureItem: AiPreCharacterEntity.ResultBean.FigureListBean?,
    private val soundItem: AiPreCharacterEntity.ResultBean.TimbreListBean?
) : CheckCallback() {

    override fun onCheckLongTxtCallback(
        code: Int,
        result: String,
        requestIds: String,
        hasSensitive: Boolean
    ) {
        super.onCheckLongTxtCallback(code, result, requestIds, hasSensitive)
        // When sensitive content is found, only the risk words extracted from result are toasted
        // and no task starts.
        if (hasSensitive) {
            PopupUtils.showToast(
                AliOssWarnCheckUtils.extractRiskWords(
                    result
                )
            )
        } else {
            if (fragment.createMode == 1) {
                fragment.dallaVoDataViewModel.startTask(
                    selectedEntity!!.id,
                    checkContent,
                    0,
                    false
                )
            } else {
                // In this mode figureItem and soundItem must be non-null; their ids are converted
                // with toInt().
                fragment.dallaVoDataViewModel.startTask(
                    figureItem!!.id.toInt(),
                    checkContent,
                    soundItem!!.id.toInt(),
                    isPre = true
                )
            }
        }
    }

}
