/*
 * Turns the points-cost reply into one callback to the view. Failures and code-0 replies are also
 * reported to UserManage under calculate_points.
 */
package com.tormetra.baselib.base

import adapter.ResultCallback
import com.tormetra.baselib.entities.QuateTorBornVideoPointsEntity
import com.tormetra.baselib.mgr.UserManage
import com.tormetra.baselib.net.Contact
import com.tormetra.baselib.net.HttpResult

/**
 * Relays the points-cost result for born-video generation. Code 0 is treated as an error; any
 * other code carries an QuateTorBornVideoPointsEntity.
 */
class BornVideoPointsResultCallback(private val callback: Contact.BornVideoPointsNeedCallback, private val type: Int) :
    ResultCallback<Any?>(callback) {

    override fun onFailure(message: String?) {
        // A transport failure sends the same shape as a code-0 reply (code 0, no entity), so the
        // callback can handle both alike; only the message source differs.
        callback.onBornVideoPointsNeeded(0, null, message)
        UserManage.reportRequestError("calculate_points", message)
    }

    override fun onSuccess(data: Any?) {
        val result = data as HttpResult<*>
        val code = result.code
        if (code == 0) {
            callback.onBornVideoPointsNeeded(0, null, result.msg)
            UserManage.reportRequestErrorDetail("calculate_points", result.msg, "&code=0")
        } else {
            (result.result as QuateTorBornVideoPointsEntity).let {
                // isAbbreviated is true only when the constructor type is 1; type 2, for example,
                // leaves it false. The flag is set before the callback receives the entity.
                it.isAbbreviated = type == 1
                callback.onBornVideoPointsNeeded(code, it, result.msg)
            }
        }
    }

}
