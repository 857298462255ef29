package answers

import android.widget.Toast
import app.ai.model.ResultCode
import com.tormetra.baselib.entities.AiBaiduChatMessage
import com.tormetra.baselib.entities.AiBaiduChatStreamResult
import com.tormetra.libaiperson.DallaVoMakeActivity

/**
 * Shows an AI answer on the digital-human make page (kind 1: the activity), on the main thread. A
 * network error shows a toast, a failure code ends with nothing shown, any other code starts
 * printing the streamed text and the poll that follows the printer (handleStreamResult).
 */
class ActivityStreamRunnable(
    private val code: Int,
    private val target: Any,
    private val result: AiBaiduChatStreamResult?,
    private val messages: List<AiBaiduChatMessage?>?,
    private val kind: Int
) : Runnable {
    override fun run() {
        val activity = target as DallaVoMakeActivity
        if (code == ResultCode.NetworkError.code) {
            Toast.makeText(activity, "请检查网络后重试", Toast.LENGTH_SHORT).show()
        } else if (code != ResultCode.Failure.code) {
            activity.streamResult = result
            @Suppress("UNCHECKED_CAST")
            activity.chatMessages = messages as MutableList<AiBaiduChatMessage>?
            activity.etInput.setStreamResult(result)
            activity.etInput.startPrint()
            activity.handleStreamResult()
        }
    }
}
