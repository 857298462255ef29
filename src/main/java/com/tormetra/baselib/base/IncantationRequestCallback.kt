package com.tormetra.baselib.base

import com.google.gson.Gson
import com.tormetra.baselib.entities.IncantationBean
import com.tormetra.baselib.mgr.UserManage
import com.tormetra.baselib.net.Contact
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import org.json.JSONObject

/**
 * The reply of get_incantation. Code 1 carries the prompt templates in result: they replace
 * UserManage's templates and go to the callback. On any failure the callback gets the presenter's
 * built-in templates instead, so a caller always has templates to work with. OkHttp calls this on
 * its own thread.
 */
class IncantationRequestCallback(
    private val callback: Contact.IncantationCallback?,
    private val presenter: BasePresenter
) : Callback {

    override fun onFailure(call: Call, e: IOException) {
        UserManage.reportRequestError("get_incantation", e.message)
        callback?.onIncantationCallback(defaultList())
    }

    override fun onResponse(call: Call, response: Response) {
        val string = response.body!!.string()
        try {
            val json = JSONObject(string)
            val code = json.optInt("code")
            if (code != 1) {
                UserManage.reportRequestErrorDetail("get_incantation", json.optString("msg"), "&code=$code")
                callback?.onIncantationCallback(defaultList())
                return
            }
            val result = json.optString("result")
            UserManage.parseIncantations(result)
            val list: List<IncantationBean> = Gson().fromJson(result, IncantationListType().type)
            callback?.onIncantationCallback(list)
        } catch (e: Exception) {
            e.printStackTrace()
            UserManage.reportRequestErrorDetail("get_incantation", e.message, "&error=try")
            callback?.onIncantationCallback(defaultList())
        }
    }

    private fun defaultList(): List<IncantationBean> {
        val gson = Gson()
        return gson.fromJson(gson.toJson(presenter.initDefaultCommandList()), DefaultCommandListType().type)
    }
}
