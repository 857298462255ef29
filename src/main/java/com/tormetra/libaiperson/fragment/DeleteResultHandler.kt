/*
 * Handles the result of deleting a character record by toasting success or failure, then updating
 * the fragment's adapter, stored selection and layouts. On success it removes the matching row and
 * keeps the stored selected task id in step with the list. It switches between the empty and
 * content layouts, leaves manage mode, and either hides the history panel or posts a delayed tip
 * for the chosen character. It changes the fragment's views directly, so it runs where view
 * changes are allowed.
 */
package com.tormetra.libaiperson.fragment

import android.view.View
import android.widget.Toast
import com.tormetra.baselib.mgr.UserManage
import com.tormetra.libaiperson.R
import com.tormetra.libaiperson.entities.DallaVoCharacterEntity
import app.dispatch.TipRunnable

class DeleteResultHandler(
    private val fragment: DallaVoMakeFragment
) : Function1<String?, Unit> {

    override fun invoke(taskId: String?) {
        // An empty id is the failure signal; a null id is not expected here.
        if (taskId!!.isEmpty()) {
            Toast.makeText(fragment.fragmentActivity, "删除失败，请稍后重试", Toast.LENGTH_SHORT).show()
        } else {
            Toast.makeText(fragment.fragmentActivity, "记录删除成功", Toast.LENGTH_SHORT).show()

            val index: Int = fragment.rvAdapter.indexOfTaskId(taskId)
            // A negative index skips the list and layout updates, but manage mode is still exited
            // below.
            if (index > -1) {
                fragment.rvAdapter.removeItem(index)
                // If the deleted row was selected, the selection moves to items[1], or is cleared
                // when one item is left. For example, with 3 items, deleting the selected row at 1
                // leaves 2, so items[1] becomes selected.
                if (index == fragment.rvAdapter.selectedPosition) {
                    if (fragment.rvAdapter.items.size == 1) {
                        UserManage.setSelectedAPCharacterTaskId("")
                    } else {
                        UserManage.setSelectedAPCharacterTaskId(
                            (fragment.rvAdapter.items[1] as DallaVoCharacterEntity).taskId
                        )
                    }
                }

                // A list of size 1 counts as empty, so content shows only with two or more items.
                if (fragment.rvAdapter.items.size != 0 && fragment.rvAdapter.items.size != 1) {
                    fragment.viewBinding.emptyLayout.visibility = View.GONE
                    fragment.viewBinding.contentLayout.visibility = View.VISIBLE
                    fragment.viewBinding.bgLayout.setBackgroundResource(R.mipmap.oral_seeding_bg_small)
                } else {
                    fragment.viewBinding.emptyLayout.visibility = View.VISIBLE
                    fragment.viewBinding.contentLayout.visibility = View.GONE
                    fragment.viewBinding.bgLayout.setBackgroundResource(R.mipmap.oral_seeding_bg)
                }
            }
            fragment.exitManageMode()
            // One remaining item means no records, so the history is cleared; otherwise a tip for
            // the chosen character is posted 100 ms later.
            if (fragment.rvAdapter.items.size == 1) {
                fragment.viewBinding.historyPanel.visibility = View.GONE
                DallaVoMakeFragment.resetHistoryViews(fragment)
            } else {
                val position: Int = DallaVoMakeFragment.selectCharacterIndex(fragment, fragment.rvAdapter.getItems())
                fragment.uiHandler.postDelayed(TipRunnable(position, fragment, 6), 100L)
            }
        }
    }
}
