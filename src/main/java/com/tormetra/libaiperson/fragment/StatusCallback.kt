package com.tormetra.libaiperson.fragment

import adapter.RequestHelper
import android.view.View
import android.widget.Toast
import com.tormetra.baselib.mgr.UserManage
import com.tormetra.baselib.net.HttpResult
import com.tormetra.libaiperson.entities.DallaVoQueryCharEntity

/**
 * 形象生成进度的回调：刷新列表中的条目，进行中时一秒后再查询，完成或失败时停止轮询。
 * pendingCount 数同一进度下的查询次数，layoutHeight 存上次的进度。
 */
class StatusCallback internal constructor(private val fragment: DallaVoMakeFragment) :
    Function1<HttpResult<DallaVoQueryCharEntity>?, Unit> {

    override fun invoke(result: HttpResult<DallaVoQueryCharEntity>?) {
        if (RequestHelper.isFailed(result)) {
            return
        }
        val characterEntity = result!!.result ?: return
        if (characterEntity.isBorn || characterEntity.isInline) {
            // A new schedule resets the counter; only the first three polls at one schedule
            // refresh the row and the selection.
            if (fragment.layoutHeight != characterEntity.schedule) {
                fragment.pendingCount = 0
            }
            fragment.rvAdapter.updateTaskEntities(characterEntity, fragment.pendingCount < 3)
            fragment.pendingCount++
            if (characterEntity.isBorn) {
                // Only the placeholder and this pending character: nothing to manage yet.
                if (fragment.rvAdapter.items.size == 2) {
                    DallaVoMakeFragment.resetHistoryViews(fragment)
                }
            } else {
                fragment.showHistoryControls()
            }
        } else {
            // 完成或失败：停止轮询
            fragment.rvAdapter.updateTaskEntities(characterEntity, true)
            fragment.pendingCount = 0
            fragment.layoutHeight = 0
            fragment.pollTask?.let { fragment.uiHandler.removeCallbacks(it) }
            fragment.showHistoryControls()
            if (characterEntity.isIllegal) {
                Toast.makeText(fragment.fragmentActivity, "视频审核不通过，请稍后重试", Toast.LENGTH_SHORT).show()
            } else if (characterEntity.isSuccess) {
                if (UserManage.isVip()) {
                    fragment.viewBinding.vipTipView.visibility = View.VISIBLE
                }
                fragment.updatePointsView(fragment.rvAdapter.findEntityByTaskId(characterEntity.taskId))
                // Same rule as the mode tabs: 21 to 499 characters, and in mode 2 a loaded preset.
                val length = fragment.etInput.text.toString().length
                if (length > 20 && length < 500 && (fragment.createMode != 2 || fragment.selectedPreCharacter != null)) {
                    fragment.enableBornButton()
                } else {
                    fragment.disableBornButton()
                }
            }
            return
        }
        fragment.layoutHeight = characterEntity.schedule
        // At most one poll is queued, one second apart.
        fragment.pollTask?.let {
            fragment.uiHandler.removeCallbacks(it)
            fragment.uiHandler.postDelayed(it, 1000L)
        }
        DallaVoMakeFragment.deleteFailedCharacters(fragment, fragment.rvAdapter.getItems())
    }
}
