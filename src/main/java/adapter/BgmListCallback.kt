/*
 * Passes the background music list answer to the view and reports a code of 0 as a request error;
 * onFailure hands the view that same code 0 with no list.
 */
package adapter

import com.tormetra.baselib.entities.BgmVoiceEntity
import com.tormetra.baselib.mgr.UserManage
import com.tormetra.baselib.net.Contact
import com.tormetra.baselib.net.HttpResult

class BgmListCallback(val view: Contact.BgmListDataView) :
    ResultCallback<Any>(view) {
    override fun onSuccess(result: Any) {
        // The result must be an HttpResult, and its result a list of BgmVoiceEntity or null, or
        // the casts throw.
        val httpResult = result as HttpResult<*>
        val code = httpResult.code
        if (code == 0) {
            UserManage.reportRequestErrorDetail(
                "bgm_list",
                httpResult.msg,
                "&code=$code"
            )
        }
        view.onBgmResult(code,
            httpResult.result as List<BgmVoiceEntity>?,
            httpResult.msg
        )
    }

    override fun onFailure(msg: String?) {
        view.onBgmResult(0, null, msg)
        UserManage.reportRequestError("bgm_list", msg)
    }

}
