package handlers

import com.tormetra.baselib.pop.PopCornerVideoPreview
import com.tormetra.libaiperson.DallaVoMakeActivity
import com.tormetra.libaiperson.entities.DallaVoCharacterEntity

/**
 * "Make the same" on a character's video preview; kind picks the page. Kind 5: the AI person make
 * page selects that character and closes the preview, when the character is a finished one.
 */
class MakeSameAction(
    private val target: Any,
    private val kind: Int,
    private val entity: DallaVoCharacterEntity
) : PopCornerVideoPreview.MakeSameListener {
    override fun onMakeSame() {
        when (kind) {
            5 -> {
                val activity = target as DallaVoMakeActivity
                val index = activity.rvAdapter.indexOfSuccessfulTask(entity.taskId)
                if (index > 0) {
                    activity.rvAdapter.selectPosition(index)
                    activity.videoPreviewPopup?.dismiss()
                }
            }
        }
    }
}
