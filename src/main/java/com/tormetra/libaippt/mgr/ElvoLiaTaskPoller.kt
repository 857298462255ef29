package com.tormetra.libaippt.mgr

import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import com.tormetra.baselib.mgr.UserManage
import com.tormetra.baselib.net.ApiConstant
import com.tormetra.baselib.net.DataService
import com.tormetra.baselib.net.RequestCallback
import okhttp3.FormBody
import org.json.JSONObject

/**
 * Follows the PPT task the user is making (making_ppt_taskId): queries its schedule every
 * POLL_INTERVAL_MS while it runs (taskStatus 0 or 50), and once it has ended (100 done, above
 * 100 failed) clears the saved task id and tells the listener.
 */
class ElvoLiaTaskPoller {

    interface Listener {
        fun onPptTaskEnded(taskId: String, taskStatus: Int, failReason: String?)
    }

    companion object {
        const val POLL_INTERVAL_MS = 5000L

        /** The page that wants to hear when the task ends: the works page sets it; the config page clears it before polling. */
        @JvmField
        var listener: Listener? = null

        private val handler = Handler(Looper.getMainLooper())
        private var pollingTaskId: String? = null

        @JvmStatic
        fun queryTaskStatus(taskId: String?) {
            if (TextUtils.isEmpty(taskId)) {
                return
            }
            pollingTaskId = taskId
            val body = FormBody.Builder().add("taskId", taskId!!).build()
            DataService.postEnqueue(ApiConstant.BASE_URL + ApiConstant.ppt_query_schedule, body, object : RequestCallback() {
                override fun onSuccess(data: String?) {
                    onSchedule(taskId, data)
                }

                override fun onFailed(msg: String?) {
                    pollLater(taskId)
                }
            })
        }

        private fun pollLater(taskId: String) {
            handler.postDelayed({
                // A newer task took over in the meantime.
                if (taskId == pollingTaskId) {
                    queryTaskStatus(taskId)
                }
            }, POLL_INTERVAL_MS)
        }

        private fun onSchedule(taskId: String, data: String?) {
            val result = try {
                val json = JSONObject(data ?: "")
                if (json.optInt("code") != 1) null else json.optJSONObject("result")
            } catch (e: Exception) {
                null
            }
            if (result == null) {
                pollLater(taskId)
                return
            }
            val taskStatus = result.optInt("taskStatus")
            if (taskStatus == 0 || taskStatus == 50) {
                pollLater(taskId)
                return
            }
            pollingTaskId = null
            if (taskId == UserManage.getUserBean().making_ppt_taskId) {
                UserManage.getUserBean().making_ppt_taskId = ""
                UserManage.saveUserBean()
            }
            listener?.onPptTaskEnded(taskId, taskStatus, result.optString("failReason"))
        }
    }
}
