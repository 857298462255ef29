/*
 * Parses the raw OkHttp goods-list reply, updates the stored subscription flag, and passes the
 * goods and a VIP pay switch to the view. Code 0 and network failure send null goods. Parse errors
 * are only logged and reported, and the view gets no call.
 */
package com.tormetra.baselib.base

import com.google.gson.reflect.TypeToken
import com.tormetra.baselib.entities.GoodsEntity
import com.tormetra.baselib.mgr.UserManage
import com.tormetra.baselib.net.Contact
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import org.json.JSONObject
import json.JsonParser

class GoodsListCallback(private val view: Contact.GoodsListDataView) : Callback {

    override fun onFailure(call: Call, e: IOException) {
        // On failure the view gets vipOnOff true and code 0, matching the code-0 branch below.
        view.onGoodResult(null, true, e.message, 0)
        UserManage.reportRequestError("listgoods", e.message)
    }

    override fun onResponse(call: Call, response: Response) {
        val string = response.body!!.string()

        try {
            val json = JSONObject(string)
            val msg = json.optString("msg")
            val code = json.optInt("code")
            if (code == 0) {
                view.onGoodResult(null, true, msg, code)
                UserManage.reportRequestErrorDetail("listgoods", msg, "&code=0")
                return
            }
            val result = json.optString("result")
            val data = JsonParser.fromJson<List<GoodsEntity>>(
                result,
                object : TypeToken<List<GoodsEntity?>?>() {}.type
            )
            // The VIP switch is read from the first item only. An empty list makes data[0] throw;
            // the catch handles it, and the view is not called.
            val vipOnOff = data[0].xvPayOnOff == 1
            // subOnOff is cleared first, then set true if any item has isAgreement 1. For flags 0,
            // 1, 0 the loop stops at the second item with true.
            UserManage.getUserBean().subOnOff = false
            UserManage.saveUserBean()
            for (entity in data) {
                if (entity.isAgreement == 1) {
                    UserManage.getUserBean().subOnOff = true
                    UserManage.saveUserBean()
                    break
                }
            }

            view.onGoodResult(data, vipOnOff, msg, code)
        } catch (e: Exception) {
            e.printStackTrace()
            UserManage.reportRequestErrorDetail("listgoods", e.message, "&error=try")
        }
    }

}
