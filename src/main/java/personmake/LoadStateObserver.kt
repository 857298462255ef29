package personmake

import com.tormetra.deepvideoAIgenerator.ui.fragments.UiActionRunnable
import com.tormetra.libaiperson.DallaVoMakeActivity

/**
 * The copywriting tips (raw JSON, empty on failure) reached the make page; they are shown from the
 * page's handler, so the update runs on the main thread whichever thread delivers them.
 */
class LoadStateObserver(private val activity: DallaVoMakeActivity) : Function1<String?, Unit> {
    override fun invoke(txt: String?) {
        activity.streamHandler.post(UiActionRunnable(activity, 12, txt))
    }
}
