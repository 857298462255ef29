/*
 * Handles the result of deleting a character record. An empty task id counts as a failure.
 * Otherwise the matching row is removed, the stored selected task id is moved or cleared, and the
 * empty view or the content view is shown depending on the item count. Manage mode is then exited,
 * and either manage history is hidden or a tip runnable is posted 100 ms later.
 */
package app.dallavo.make

import android.view.View
import android.widget.Toast
import com.tormetra.baselib.mgr.UserManage
import com.tormetra.libaiperson.DallaVoMakeActivity
import com.tormetra.libaiperson.R
import com.tormetra.libaiperson.entities.DallaVoCharacterEntity
import tip.TipRunnable2

/** 删除角色回调，更新 UI 并维护当前选中角色 */
class CharacterDeleteHandler(private val activity: DallaVoMakeActivity) :
    Function1<String, Unit> {

    override fun invoke(taskId: String) {
        if (taskId.isEmpty()) {
            Toast.makeText(activity, "删除失败，请稍后重试", Toast.LENGTH_SHORT).show()
        } else {
            Toast.makeText(activity, "记录删除成功", Toast.LENGTH_SHORT).show()

            // indexOfTaskId returns -1 when the id is not in the list. In that case the list and
            // views are left untouched, but manage mode still exits below.
            val idx = activity.rvAdapter.indexOfTaskId(taskId)
            if (idx > -1) {
                activity.rvAdapter.removeItem(idx)
                if (idx == activity.rvAdapter.selectedPosition) {
                    // Sizes are read after removeItem. Sizes 0 and 1 both count as empty below, so
                    // index 1 holds the first remaining character. With one item left, the stored
                    // selection is cleared instead.
                    if (activity.rvAdapter.items.size == 1) {
                        UserManage.setSelectedAPCharacterTaskId("")
                    } else {
                        val newEntity = activity.rvAdapter.items[1] as DallaVoCharacterEntity
                        UserManage.setSelectedAPCharacterTaskId(newEntity.taskId)
                    }
                }
                if (activity.rvAdapter.items.size == 0 || activity.rvAdapter.items.size == 1) {
                    activity.viewBinding.emptyView.visibility = View.VISIBLE
                    activity.viewBinding.contentView.visibility = View.GONE
                    activity.viewBinding.seedingBgView.setBackgroundResource(R.mipmap.oral_seeding_bg)
                } else {
                    activity.viewBinding.emptyView.visibility = View.GONE
                    activity.viewBinding.contentView.visibility = View.VISIBLE
                    activity.viewBinding.seedingBgView.setBackgroundResource(R.mipmap.oral_seeding_bg_small)
                }
            }

            activity.exitManageMode()

            // 列表只剩一项时隐藏管理界面
            if (activity.rvAdapter.items.size == 1) {
                activity.viewBinding.manageHistoryView.visibility = View.GONE
                DallaVoMakeActivity.hideManageHistory(activity)
            } else {
                val entity = DallaVoMakeActivity.selectCharacterForHistory(activity, activity.rvAdapter.getItems())
                activity.streamHandler.postDelayed(TipRunnable2(entity, activity, 4), 100L)
            }
        }
    }
}
