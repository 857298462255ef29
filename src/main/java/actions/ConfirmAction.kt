package actions

import app.velvovio.VelvoVioDialog
import com.tormetra.libaiperson.DallaVoMakeActivity

/**
 * Confirm on the AI copywriting dialog; kind picks the page. Kind 17: the AI person make page takes
 * the confirmed text into its input.
 */
class ConfirmAction(private val kind: Int, private val target: Any) : VelvoVioDialog.OnConfirmListener {
    override fun onConfirm(str: String?) {
        when (kind) {
            17 -> (target as DallaVoMakeActivity).etInput.setText(str)
        }
    }
}
