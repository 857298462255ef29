/*
 * Consumes the server's character list for the make fragment and rebuilds the history UI from it.
 * A failed result is ignored, and an empty list resets the history views. Otherwise it refills the
 * fragment's mineList with a placeholder followed by the entries that survive filtering, and
 * passes that list to the adapter. It then switches between the guide layout and the content
 * layout. Finally, it either queries the render progress of a pending task through the data view
 * model or, when nothing is pending, shows the VIP tip for members and restores the selection
 * after a short delay.
 */
package com.tormetra.libaiperson.fragment

import android.text.TextUtils
import android.view.View
import adapter.RequestHelper
import app.dispatch.TipRunnable
import com.tormetra.baselib.mgr.UserManage
import com.tormetra.baselib.net.HttpResult
import com.tormetra.libaiperson.R
import com.tormetra.libaiperson.entities.DallaVoCharacterEntity
import json.JsonParser

class CharacterListHandler internal constructor(private val fragment: DallaVoMakeFragment) :
    Function1<HttpResult<List<DallaVoCharacterEntity>?>, Unit> {
    override fun invoke(personHttpResult: HttpResult<List<DallaVoCharacterEntity>?>): Unit {
        val failed = RequestHelper.isFailed(personHttpResult)
        if (failed) {
            return
        }
        // 获取接口返回的形象列表
        val characterList = personHttpResult.result!!
        if (characterList.isEmpty()) {
            // 形象列表为空
            // 创建模式为 1 时隐藏会员提示，然后重置页面
            if (fragment.createMode == 1) {
                fragment.viewBinding.vipTipView.visibility = View.GONE
            }
            DallaVoMakeFragment.resetHistoryViews(fragment)
            return
        }

        // 展示页面，显示历史列表
        fragment.showHistoryControls()

        // mineList is nullable. When it is null, the whole rebuild below is skipped, even though
        // the history controls are already shown.
        fragment.mineList?.clear()
        // 用页面的mineList来存储
        fragment.mineList?.let { mineList ->
            // 第一项是占位项，接口数据从第二项开始
            mineList.add(DallaVoCharacterEntity(-1))
            JsonParser.logJson(characterList)
            // 清理失败的数据
            DallaVoMakeFragment.deleteFailedCharacters(fragment, characterList)

            // 进行过滤操作，去掉没有原因的状态的信息
            val list = ArrayList<DallaVoCharacterEntity>()
            for (item in characterList) {
                // Drops only entries flagged as failed and illegal that have no reason. Such an
                // entry with a non-empty reason is kept, while one with a null or empty reason is
                // removed.
                if (!item.isFailedAndIllegal || !TextUtils.isEmpty(item.reason)) {
                    list.add(item)
                }
            }

            // 把接口数据放到页面的第二项
            JsonParser.logJson(list)
            mineList.addAll(list)
            fragment.rvAdapter.setData(mineList)
            // After the placeholder is added the size is at least 1, so size 1 means every entry
            // was filtered out. For example, three failed entries with no reason leave only the
            // placeholder, and the guide view is shown.
            if (mineList.size == 0 || mineList.size == 1) {
                // 如果 mineList 此时为空，表示没有任何历史数字人数据，那么显示引导信息
                fragment.viewBinding.emptyView.visibility = View.VISIBLE
                fragment.viewBinding.contentView.visibility = View.GONE
                fragment.viewBinding.backgroundView.setBackgroundResource(R.mipmap.oral_seeding_bg)
            } else {
                // 否则显示列表
                fragment.viewBinding.emptyView.visibility = View.GONE
                fragment.viewBinding.contentView.visibility = View.VISIBLE
                fragment.viewBinding.backgroundView.setBackgroundResource(R.mipmap.oral_seeding_bg_small)
            }

            // 计算需要选中的形象位置
            val selectIndex = DallaVoMakeFragment.selectCharacterIndex(fragment, list)
            // 取出还在进行中的数据，使用唯一的taskId来轮询结果
            val pendingEntity = fragment.rvAdapter.findPendingEntity()
            JsonParser.logJson(pendingEntity)
            // A missing pending entity and a null task id both become "", which sends control to
            // the branch that restores the selection.
            val taskId = pendingEntity?.taskId ?: ""
            if (taskId.isNotEmpty()) {
                // 查询该taskId的渲染进度
                fragment.dallaVoDataViewModel.queryTask(taskId)
                // Two adapter items means the placeholder plus exactly one real entry, so the
                // history views are reset while that task is being queried.
                if (fragment.rvAdapter.getItems().size == 2) {
                    // 只有两个item，第二个是有内容的
                    if (fragment.createMode == 1) {
                        // 隐藏会员提示
                        fragment.viewBinding.vipTipView.visibility = View.GONE
                    }
                    // 重置页面
                    DallaVoMakeFragment.resetHistoryViews(fragment)
                }
            } else {
                // 如果是会员，显示会员信息
                if (UserManage.isVip()) {
                    fragment.viewBinding.vipTipView.visibility = View.VISIBLE
                }
                // 更新页面
                fragment.updatePointsView(fragment.rvAdapter.getSelectedEntity())
                // 选择之前选择的index
                val idx = selectIndex
                // The selection is restored 100 ms later through the UI handler, after setData
                // above has already given the adapter its new list.
                fragment.uiHandler.postDelayed(TipRunnable(idx, fragment, 6), 100L)
            }
        }
    }
}
