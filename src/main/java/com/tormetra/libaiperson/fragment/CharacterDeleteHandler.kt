/*
 * Removes the character whose task id is deleted from the fragment's adapter, then picks a
 * character again, reapplies the adapter's current selection and refreshes the points view for the
 * selected entity. An empty id returns early, and a null id throws at the !! check.
 */
package com.tormetra.libaiperson.fragment

class CharacterDeleteHandler internal constructor(private val fragment: DallaVoMakeFragment) :
    Function1<String?, Unit> {
    override fun invoke(taskId: String?): Unit {
        if (taskId!!.isEmpty()) {
            return
        }
        val index = fragment.rvAdapter.indexOfTaskId(taskId)
        val items = fragment.rvAdapter.getItems()
        fragment.rvAdapter.removeItem(index)
        DallaVoMakeFragment.selectCharacterIndex(fragment, items)
        fragment.rvAdapter.selectCurrentTask()
        fragment.updatePointsView(fragment.rvAdapter.getSelectedEntity())
    }
}
