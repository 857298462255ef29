package personmake

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.tormetra.libaiperson.DallaVoMakeActivity

/**
 * Input changes on the make page: updates the count and the clear button, and enables the generate
 * button for 21 to 499 characters when a character (mode 1) or a preset figure is chosen.
 */
class ChatDialogueAdapter(private val activity: DallaVoMakeActivity) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        val prompt = s?.toString() ?: ""
        activity.inputLimitText.text = "${prompt.length}/500"
        activity.tvClear.visibility = if (prompt.isEmpty()) View.GONE else View.VISIBLE
        val hasCharacter = if (activity.creationMode == 1) {
            activity.rvAdapter.getSelectedEntity() != null
        } else {
            activity.selectedPreCharacter != null
        }
        if (prompt.length > 20 && prompt.length < 500 && hasCharacter) {
            activity.enableBornButton()
        } else {
            activity.disableBornButton()
        }
    }
}
