/*
 * Receives the preset character response, hides the loading indicator, and then either shows an
 * error toast or fills the person and sound adapters. On success, the two figure lists are merged
 * into one and the timbres are sorted. When the activity's history item is a preset one, the saved
 * figure and timbre are reselected and both lists are scrolled to them. After a failure, the
 * pre-load view stays visible only in creation mode 2.
 */
package app.dallavo.make

import android.text.TextUtils
import android.view.View
import android.widget.Toast
import com.tormetra.baselib.utils.CommonUtils as ListUtils
import com.tormetra.libaiperson.fragment.TimbreDescriptionComparator as ImgVideoHistoryPresenter
import com.tormetra.libaiperson.DallaVoMakeActivity
import com.tormetra.libaiperson.entities.AiPreCharacterEntity

/** 预制人物加载回调，处理数据加载与填充 */
class PreCharacterHandler(private val activity: DallaVoMakeActivity) :
    Function1<AiPreCharacterEntity?, Unit> {

    override fun invoke(aiPreCharacterEntity: AiPreCharacterEntity?) {
        activity.hideLoading()

        // A null entity is reported as a network problem with a fixed message.
        if (aiPreCharacterEntity == null) {
            activity.viewBinding.preLoadView.visibility =
                if (activity.creationMode == 2) View.VISIBLE else View.GONE
            Toast.makeText(activity, "网络环境异常，请检查后重试", Toast.LENGTH_SHORT).show()
        } else {
            val apiCode = aiPreCharacterEntity.code
            // A code of 0 takes the error branch, while any other code, including null, takes the
            // loading path. The server msg is shown when it is non-empty, and a fixed text is
            // shown otherwise.
            if (apiCode != null && apiCode.toInt() == 0) {
                activity.viewBinding.preLoadView.visibility =
                    if (activity.creationMode == 2) View.VISIBLE else View.GONE
                val msg = aiPreCharacterEntity.msg?.toString() ?: ""
                Toast.makeText(
                    activity,
                    if (TextUtils.isEmpty(msg)) "服务器异常，请稍后后重试" else msg,
                    Toast.LENGTH_SHORT
                ).show()
            } else {
                activity.viewBinding.preLoadView.visibility = View.GONE
                // Kept on the activity because, in mode 2, the born button stays disabled while
                // this is null.
                activity.selectedPreCharacter = aiPreCharacterEntity.result

                // 数据加载
                val figureList = ListUtils.mergeLists(
                    aiPreCharacterEntity.result.womenFigureList,
                    aiPreCharacterEntity.result.menFigureList
                )
                activity.prePersonAdapter.setData(figureList)

                val timbres = aiPreCharacterEntity.result.timbreList.sortedWith(
                    ImgVideoHistoryPresenter()
                )
                activity.preSoundAdapter.setData(
                    timbres as MutableList<AiPreCharacterEntity.ResultBean.TimbreListBean>
                )

                // 按历史记录恢复选中的人物和音色
                val historyItem = activity.historyItem
                if (historyItem != null && historyItem.isPre == 1) {
                    val figureId = historyItem.figureId
                    // When isPre is 1, figureId and timbreId must be non-null, or the !! operators
                    // throw.
                    activity.prePersonAdapter.selectById(figureId!!)
                    activity.preSoundAdapter.selectById(activity.historyItem?.timbreId!!)
                    activity.viewBinding.preRecyclerView.scrollToPosition(activity.prePersonAdapter.selectedPosition)
                    activity.viewBinding.soundRecyclerView.scrollToPosition(activity.preSoundAdapter.selectedPosition)
                }
            }
        }
    }
}
