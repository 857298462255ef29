package personmake

import com.tormetra.libaiperson.DallaVoMakeActivity

/**
 * An invalid character (failed generation) was deleted without asking: it leaves the list, the
 * selection is worked out again and the points follow it. An empty task id means the delete failed
 * and nothing changes.
 */
class CharacterStateObserver(private val activity: DallaVoMakeActivity) : Function1<String?, Unit> {
    override fun invoke(taskId: String?) {
        if (taskId!!.isEmpty()) {
            return
        }
        val index = activity.rvAdapter.indexOfTaskId(taskId)
        val items = activity.rvAdapter.getItems()
        activity.rvAdapter.removeItem(index)
        DallaVoMakeActivity.selectCharacterForHistory(activity, items)
        activity.rvAdapter.selectCurrentTask()
        activity.updatePointsView(activity.rvAdapter.getSelectedEntity())
    }
}
