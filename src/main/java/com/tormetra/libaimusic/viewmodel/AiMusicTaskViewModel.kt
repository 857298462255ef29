/*
 * Submits AI music generation tasks over HTTP in two modes and publishes each server answer
 * through one LiveData field per mode. Each start method builds a form body from the encoded acs
 * parameter, the app code and that mode's text fields, then posts it with DataService.postEnqueue.
 * The idea mode handles the reply in an inline callback; the major mode hands it to
 * MajorTaskCallback, which writes back into this view model. A failure, or a response that parses
 * to null, sets the mode's LiveData to null. A parsed result is tagged in args with 0 for idea
 * mode or 1 for major mode before it is published.
 */
package com.tormetra.libaimusic.viewmodel

import androidx.lifecycle.MutableLiveData
import com.google.gson.reflect.TypeToken
import com.tormetra.baselib.entities.AiMusicTaskEntity
import com.tormetra.baselib.net.DataService
import com.tormetra.baselib.net.HttpArgResult
import com.tormetra.baselib.net.RequestCallback
import adapter.RequestHelper
import okhttp3.FormBody

/**
 * 提交生成 AI 音乐任务
 */
class AiMusicTaskViewModel : RequestHelper() {

    /**
     * Holds the idea-mode result. A null value covers both a failed request and a response that
     * parsed to null, so observers see the two cases the same way.
     */
    @JvmField
    val ideaTaskResult: MutableLiveData<HttpArgResult<AiMusicTaskEntity, Int>?> =
        MutableLiveData<HttpArgResult<AiMusicTaskEntity, Int>?>()
    /**
     * Holds the major-mode result, written by MajorTaskCallback with the same null rule.
     */
    @JvmField
    val majorTaskResult: MutableLiveData<HttpArgResult<AiMusicTaskEntity, Int>?> =
        MutableLiveData<HttpArgResult<AiMusicTaskEntity, Int>?>()

    init {
        // 创建后未被保存的 LiveData
        MutableLiveData<Any?>()
    }

    /**
     * 提交创意模式的 AI 音乐任务
     */
    fun startIdeaTask(ideaContent: String) {
        val acsParam = getEncodedAcsParam()
        val build: FormBody = FormBody.Builder()
            .add("absoluteMusic", 2.toString())
            .add("acsparam", acsParam)
            .add("appCode", "deepvideoai")
            .add("inspiration", ideaContent)
            .build()

        val url = "https://app.service.example/papp/ai_audio/inspiration/start_task"
        DataService.postEnqueue(url, build, object : RequestCallback() {
            override fun onFailed(msg: String?) {
                ideaTaskResult.value = null
            }

            override fun onSuccess(response: String?) {
                // The anonymous TypeToken subclass keeps the full generic type
                // HttpArgResult<AiMusicTaskEntity, Int> at runtime, so lock.fromJson can build the
                // nested entity instead of an erased map.
                val result: HttpArgResult<AiMusicTaskEntity, Int>? =
                    lock.fromJson(response, object : TypeToken<HttpArgResult<AiMusicTaskEntity?, Int?>?>() {}.type)
                if (result == null) {
                    ideaTaskResult.value = null
                } else {
                    // Marks the result as coming from idea mode; the major path writes 1.
                    result.args = 0
                    ideaTaskResult.value = result
                }
            }
        })
    }

    /**
     * 提交专业模式的 AI 音乐任务: the style description ("流行,,,女": genre, emotion, instruments,
     * singer, empty where random), the inspiration, the lyrics and the song name. noNeedWordsAudit
     * true means the lyrics were already audited. The answer reaches majorTaskResult through
     * MajorTaskCallback.
     */
    fun startMajorTask(
        description: String,
        inspiration: String,
        songWords: String,
        title: String,
        noNeedWordsAudit: Boolean
    ) {
        // needAudit is the inverse of noNeedWordsAudit: passing true sends "0", and passing false
        // sends "1".
        val build: FormBody = FormBody.Builder()
            .add("acsparam", getEncodedAcsParam())
            .add("appCode", "deepvideoai")
            .add("description", description)
            .add("inspiration", inspiration)
            .add("content", songWords)
            .add("title", title)
            .add("needAudit", if (noNeedWordsAudit) "0" else "1")
            .build()
        val url = "https://app.service.example/papp/ai_audio/master/start_task"
        // The callback keeps a reference to this view model so it can reach majorTaskResult and
        // lock.
        DataService.postEnqueue(url, build, MajorTaskCallback(this))
    }
}
