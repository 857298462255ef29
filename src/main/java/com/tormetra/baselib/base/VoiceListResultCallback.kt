/*
 * Forwards the voice list, reply code and message to the view. Failures reach the view as code 0
 * with a null list, and both failures and code-0 replies are reported under voice_list.
 */
package com.tormetra.baselib.base

import adapter.ResultCallback
import com.tormetra.baselib.entities.BgmVoiceEntity as VoiceEntity
import com.tormetra.baselib.mgr.UserManage
import com.tormetra.baselib.net.Contact
import com.tormetra.baselib.net.HttpResult

class VoiceListResultCallback(private val view: Contact.VoiceListDataView) : ResultCallback<Any?>(view) {

    override fun onFailure(message: String?) {
        view.onVoiceResult(0, null, message)
        UserManage.reportRequestError("voice_list", message)
    }

    override fun onSuccess(data: Any?) {
        val result = data as HttpResult<*>
        val code: Int = result.code
        // Here the code-0 report comes before the view call.
        if (code == 0) UserManage.reportRequestErrorDetail("voice_list", result.msg, "&code=0")
        val msg = result.msg
        view.onVoiceResult(code, result.result as List<VoiceEntity>?, msg)
    }

}
