/*
 * Processes one polling reply for a character task and decides whether polling continues. While
 * the task is born or inline, the adapter row is updated and refreshRunnable is reposted one
 * second later. Any other state updates the row once, resets the counters, stops polling and
 * restores the manage view and the born button. lastPosition and pendingState live on the activity
 * and carry over between replies.
 */
package app.dallavo.make

import adapter.RequestHelper
import android.view.View
import android.widget.Toast
import com.tormetra.baselib.mgr.UserManage
import com.tormetra.baselib.net.HttpResult
import com.tormetra.libaiperson.DallaVoMakeActivity
import com.tormetra.libaiperson.entities.DallaVoQueryCharEntity

/** 轮询回调，处理进度更新、历史管理 */
class QueryTaskHandler(private val activity: DallaVoMakeActivity) :
    Function1<HttpResult<DallaVoQueryCharEntity>, Unit> {

    override fun invoke(result: HttpResult<DallaVoQueryCharEntity>) {
        activity.dallaVoDataViewModel
        if (!RequestHelper.isSuccess(result)) {
            val characterEntity = result.result as DallaVoQueryCharEntity

            if (characterEntity.isBorn) {
                // pendingState restarts at 0 whenever the schedule changes, so the flag passed to
                // updateTaskEntities is true for the first three replies at one schedule and false
                // afterwards. For example, schedules 10, 10, 10, 10 give true, true, true, false.
                if (activity.lastPosition != characterEntity.schedule) {
                    activity.pendingState = 0
                }
                activity.rvAdapter.updateTaskEntities(
                    characterEntity,
                    if (activity.pendingState < 3) true else false
                )
                activity.pendingState++
                if (activity.rvAdapter.items.size == 2) {
                    DallaVoMakeActivity.hideManageHistory(activity)
                }
            } else if (characterEntity.isInline) {
                if (activity.lastPosition != characterEntity.schedule) {
                    activity.pendingState = 0
                }
                activity.rvAdapter.updateTaskEntities(
                    characterEntity,
                    if (activity.pendingState < 3) true else false
                )
                activity.pendingState++
                activity.showManageHistory()
            } else {
                // 完成或失败
                activity.rvAdapter.updateTaskEntities(characterEntity, true)
                activity.pendingState = 0
                activity.lastPosition = 0
                activity.streamHandler.removeCallbacks(activity.refreshRunnable!!)

                activity.showManageHistory()

                if (characterEntity.isIllegal) {
                    Toast.makeText(activity, "视频审核不通过，请稍后重试", Toast.LENGTH_SHORT).show()
                } else if (characterEntity.isSuccess) {
                    // 任务完成（成功）
                    if (UserManage.isVip()) {
                        activity.viewBinding.manageHistoryView.visibility = View.VISIBLE
                    }

                    val entityItem = activity.rvAdapter.findEntityByTaskId(characterEntity.taskId)
                    activity.updatePointsView(entityItem)

                    // 恢复发送按钮状态
                    val createText = activity.etInput.text.toString()
                    val length = createText.length
                    // The input must be 21 to 499 characters long. In mode 2, a preset character
                    // must also have been loaded, or the button stays disabled.
                    if (length > 20 &&
                        length < 500
                    ) {
                        if (activity.creationMode == 2 &&
                            activity.selectedPreCharacter == null
                        ) {
                            activity.disableBornButton()
                        } else {
                            activity.enableBornButton()
                        }
                    } else {
                        activity.disableBornButton()
                    }
                }
                // Returning here skips the reschedule below, so no new refresh is posted for a
                // finished task.
                return
            }

            activity.lastPosition = characterEntity.schedule
            // Removing before posting keeps at most one pending refreshRunnable, so repeated
            // replies do not stack extra polls.
            activity.streamHandler.removeCallbacks(activity.refreshRunnable!!)
            activity.streamHandler.postDelayed(activity.refreshRunnable!!, 1000L)
            DallaVoMakeActivity.retryFailedCharacters(activity, activity.rvAdapter.getItems())
        }
    }
}
