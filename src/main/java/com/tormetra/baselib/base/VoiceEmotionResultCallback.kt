/*
 * Passes the timbre emotion list and reply code to the callback, without the message. Failures
 * reach it as code 0 and a null list, and both failures and code-0 replies are reported under
 * query_timbre_emotion.
 */
package com.tormetra.baselib.base

import adapter.ResultCallback
import com.tormetra.baselib.entities.QuateTorEmotionEntity
import com.tormetra.baselib.mgr.UserManage
import com.tormetra.baselib.net.Contact
import com.tormetra.baselib.net.HttpResult

class VoiceEmotionResultCallback(private val callback: Contact.VoiceEmotionCallback) :
    ResultCallback<Any?>(callback) {

    override fun onFailure(message: String?) {
        callback.onVoiceEmotionResult(0, null)
        UserManage.reportRequestError("query_timbre_emotion", message)
    }

    override fun onSuccess(data: Any?) {
        val result = data as HttpResult<*>
        callback.onVoiceEmotionResult(result.code, result.result as List<QuateTorEmotionEntity>?)
        if (result.code == 0) UserManage.reportRequestErrorDetail(
            "query_timbre_emotion",
            result.msg,
            "&code=0"
        )
    }

}
