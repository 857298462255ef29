/*
 * Handles the server answer for a major-mode AI music task and writes it into the owning view
 * model's majorTaskResult. On failure, or when fromJson returns null, it writes null. Otherwise it
 * writes the parsed HttpArgResult with args set to 1, which marks it as major mode; the idea path
 * uses 0.
 */
package com.tormetra.libaimusic.viewmodel

import com.google.gson.reflect.TypeToken
import com.tormetra.baselib.entities.AiMusicTaskEntity
import com.tormetra.baselib.net.HttpArgResult
import com.tormetra.baselib.net.RequestCallback

class MajorTaskCallback(private val viewModel: AiMusicTaskViewModel) : RequestCallback() {
    override fun onFailed(msg: String?) {
        viewModel.majorTaskResult.value = null
    }

    override fun onSuccess(response: String?) {
        val result: HttpArgResult<AiMusicTaskEntity, Int>? =
            viewModel.lock.fromJson(response, object : TypeToken<HttpArgResult<AiMusicTaskEntity?, Int?>?>() {}.type)
        if (result == null) {
            viewModel.majorTaskResult.value = null
        } else {
            result.args = 1
            viewModel.majorTaskResult.value = result
        }
    }
}
