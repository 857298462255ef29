package personmake

import callbacks.CheckCallback
import com.tormetra.baselib.presenters.AliOssWarnCheckUtils
import com.tormetra.baselib.utils.PopupUtils
import com.tormetra.libaiperson.DallaVoMakeActivity
import com.tormetra.libaiperson.entities.AiPreCharacterEntity
import com.tormetra.libaiperson.entities.DallaVoCharacterEntity

/**
 * Result of the text review run before a video is made on the make page. Sensitive text shows only
 * the risk words; clean text starts the task with the recorded character (creation mode 1) or with
 * the preset figure and timbre.
 */
class ActivityStreamCallback(
    private val activity: DallaVoMakeActivity,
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
        if (hasSensitive) {
            PopupUtils.showToast(AliOssWarnCheckUtils.extractRiskWords(result))
        } else if (activity.creationMode == 1) {
            activity.dallaVoDataViewModel.startTask(selectedEntity!!.id, checkContent, 0, false)
        } else {
            activity.dallaVoDataViewModel.startTask(
                figureItem!!.id.toInt(),
                checkContent,
                soundItem!!.id.toInt(),
                isPre = true
            )
        }
    }
}
