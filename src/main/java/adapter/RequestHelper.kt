package adapter

import app.AppLifecycleManager
import functions.Action
import com.tormetra.baselib.net.HttpResult
import com.tormetra.baselib.utils.AttributionManager
import core.RequestSupport
import com.google.gson.Gson

open class RequestHelper : androidx.lifecycle.ViewModel() {
    val support = RequestSupport()

    /** Parses the answers of this view model's requests (JSON text into the given type). */
    @JvmField
    val lock: Gson = Gson()

    /** The encrypted acsparam of the current activity, as every request of these view models sends it. */
    fun getEncodedAcsParam(): String = acsParam

    companion object {
        // This is recomputed from the current activity on every read.
        @JvmStatic
        val acsParam: String
            get() = AttributionManager.getAcsParamEncode(AppLifecycleManager.getCurrentActivity())

        // A null result counts as success; otherwise only code 0 does.
        fun isSuccess(result: HttpResult<*>?): Boolean {
            if (result == null) {
                return true
            }
            return if (result.code == 0) {
                true
            } else {
                false
            }
        }

        // A null result or code 0 is a failure (the same test isSuccess makes; its callers negate it).
        fun isFailed(result: HttpResult<*>?): Boolean = isSuccess(result)

        // The action runs on the current activity's UI thread.
        @JvmStatic
        fun postToMainThread(action: Action) {
            (AppLifecycleManager.getCurrentActivity()).runOnUiThread(androidx.activity.PostedCallbackRunnable(12, action))
        }
    }
}
