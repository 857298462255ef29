/*
 * Hands the recommended audio list and the reply code straight to the callback. Failures reach it
 * as code 0 with a null list, and both failures and code-0 replies are reported under
 * query_recommend_audio.
 */
package com.tormetra.baselib.base

import adapter.ResultCallback
import com.tormetra.baselib.entities.BgmVoiceEntity
import com.tormetra.baselib.mgr.UserManage
import com.tormetra.baselib.net.Contact
import com.tormetra.baselib.net.HttpResult

class RecommendBgmResultCallback(private val callback: Contact.RecommendBgmVoiceCallback) :
    ResultCallback<Any?>(callback) {

    override fun onFailure(message: String?) {
        callback.onRecommendBgmVoiceResult(0, null)
        UserManage.reportRequestError("query_recommend_audio", message)
    }

    override fun onSuccess(data: Any?) {
        val result = data as HttpResult<*>
        // The callback runs before the code-0 report, and it runs even for code 0 with whatever
        // list came back.
        callback.onRecommendBgmVoiceResult(result.code, result.result as List<BgmVoiceEntity>?)
        if (result.code == 0) UserManage.reportRequestErrorDetail(
            "query_recommend_audio",
            result.msg,
            "&code=0"
        )
    }

}
