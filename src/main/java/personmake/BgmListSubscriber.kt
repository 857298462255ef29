package personmake

import android.text.TextUtils
import android.view.View
import adapter.RequestHelper
import com.tormetra.baselib.mgr.UserManage
import com.tormetra.baselib.net.HttpResult
import com.tormetra.libaiperson.DallaVoMakeActivity
import com.tormetra.libaiperson.R
import com.tormetra.libaiperson.entities.DallaVoCharacterEntity
import tip.TipRunnable2

/**
 * The user's characters reached the make page. The list is rebuilt with the record placeholder
 * first; failed characters are retried and those failed without a reason are left out. A character
 * still queued or generating is polled, otherwise the earlier selection is restored.
 */
class BgmListSubscriber(private val activity: DallaVoMakeActivity) :
    Function1<HttpResult<List<DallaVoCharacterEntity>?>, Unit> {
    override fun invoke(personHttpResult: HttpResult<List<DallaVoCharacterEntity>?>) {
        // A failed response leaves the page unchanged.
        if (RequestHelper.isFailed(personHttpResult)) {
            return
        }
        val characterList = personHttpResult.result!!
        if (characterList.isEmpty()) {
            if (activity.creationMode == 1) {
                activity.viewBinding.aiPoints.visibility = View.GONE
            }
            DallaVoMakeActivity.hideManageHistory(activity)
            return
        }
        activity.showManageHistory()

        val mineList = ArrayList<DallaVoCharacterEntity>()
        // The placeholder comes first; the characters follow from the second item.
        mineList.add(DallaVoCharacterEntity(-1))
        DallaVoMakeActivity.retryFailedCharacters(activity, characterList)
        val list = ArrayList<DallaVoCharacterEntity>()
        for (item in characterList) {
            if (!item.isFailedAndIllegal || !TextUtils.isEmpty(item.reason)) {
                list.add(item)
            }
        }
        mineList.addAll(list)
        activity.characterList = mineList
        activity.rvAdapter.setData(mineList)
        // Size 1 means only the placeholder is left.
        if (mineList.size == 1) {
            activity.viewBinding.emptyView.visibility = View.VISIBLE
            activity.viewBinding.contentView.visibility = View.GONE
            activity.viewBinding.seedingBgView.setBackgroundResource(R.mipmap.oral_seeding_bg)
        } else {
            activity.viewBinding.emptyView.visibility = View.GONE
            activity.viewBinding.contentView.visibility = View.VISIBLE
            activity.viewBinding.seedingBgView.setBackgroundResource(R.mipmap.oral_seeding_bg_small)
        }

        val selectIndex = DallaVoMakeActivity.selectCharacterForHistory(activity, list)
        val taskId = activity.rvAdapter.findPendingEntity()?.taskId ?: ""
        if (taskId.isNotEmpty()) {
            // The render progress of that task is polled.
            activity.dallaVoDataViewModel.queryTask(taskId)
            // Two items are the placeholder and the pending character.
            if (activity.rvAdapter.getItems().size == 2) {
                if (activity.creationMode == 1) {
                    activity.viewBinding.aiPoints.visibility = View.GONE
                }
                DallaVoMakeActivity.hideManageHistory(activity)
            }
        } else {
            if (UserManage.isVip()) {
                activity.viewBinding.aiPoints.visibility = View.VISIBLE
            }
            activity.updatePointsView(activity.rvAdapter.getSelectedEntity())
            // The chosen character is brought into view 100 ms later.
            activity.streamHandler.postDelayed(TipRunnable2(selectIndex, activity, 4), 100L)
        }
    }
}
