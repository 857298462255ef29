package personmake

import android.content.DialogInterface
import com.tormetra.libaiperson.DallaVoMakeActivity

/**
 * The AI copywriting dialog was closed: the page lets go of it (the next tap makes a new one).
 */
class PolishDialogDismissListener(private val activity: DallaVoMakeActivity) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface?) {
        activity.dialog = null
    }
}
