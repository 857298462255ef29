/*
 * Holds the digital-human page data and sends every request through post(), which adds the common
 * form fields and delivers the reply body or the failure to one lambda per LiveData. Each reply is
 * posted from the OkHttp thread. Requests started together, such as the two in loadInitial, may
 * finish in either order. The alias fields refer to the same LiveData objects, and the alias
 * methods only delegate. So an observer on listLiveData sees exactly what reloadCharacters posts
 * to characterListData.
 */
package com.tormetra.libaiperson.vm

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.AppContextHolder
import com.google.gson.reflect.TypeToken
import com.tormetra.baselib.base.BasePresenter
import com.tormetra.baselib.net.ApiConstant
import com.tormetra.baselib.net.DataService
import com.tormetra.baselib.net.HttpResult
import com.tormetra.baselib.utils.AttributionManager
import com.tormetra.libaiperson.entities.AiPreCharacterEntity
import com.tormetra.libaiperson.entities.DallaVoCharacterEntity
import com.tormetra.libaiperson.entities.DallaVoQueryCharEntity
import json.JsonParser
import okhttp3.Call
import okhttp3.Callback
import okhttp3.FormBody
import okhttp3.RequestBody
import okhttp3.Response
import java.io.IOException

/**
 * 数字人解说（数字人形象、预制形象与音色、生成任务）的数据。每个请求都在 OkHttp 线程回来，结果用 postValue
 * 交给页面。
 *
 * DallaVoMakeFragment 与 DallaVoMakeActivity 用两套名字读同一组数据：后一组字段与方法是前一组的别名
 * （同一个 LiveData、同一个请求）。
 */
class DallaVoDataViewModel : ViewModel() {

    /** 口播文案提示词（/papp/humancopywritingtips）的原始 JSON，请求失败时为空串（页面改用内置提示词） */
    @JvmField
    val textData = MutableLiveData<String>()

    /** 预制形象与音色，网络失败时为 null */
    @JvmField
    val preCharacterData = MutableLiveData<AiPreCharacterEntity?>()

    /** 形象生成进度（/papp/gethumanfigure），result 为 DallaVoQueryCharEntity */
    @JvmField
    val statusData = MutableLiveData<HttpResult<DallaVoQueryCharEntity>>()

    /** 静默删除的无效形象（生成失败）的 taskId，删除失败时为空串 */
    @JvmField
    val promptCheckData = MutableLiveData<String>()

    /** 提交生成任务的结果，code 为 1 时 result 是新任务的 taskId；网络失败时为 null */
    @JvmField
    val funnelData = MutableLiveData<HttpResult<String>?>()

    /** 用户删除的形象的 taskId，删除失败时为空串 */
    @JvmField
    val deleteData = MutableLiveData<String>()

    /** 我的形象列表；网络失败时 code 为 0、result 为 null */
    @JvmField
    val characterListData = MutableLiveData<HttpResult<List<DallaVoCharacterEntity>?>>()

    // DallaVoMakeActivity 的名字
    @JvmField
    val listLiveData = characterListData
    @JvmField
    val preCharacterLiveData = preCharacterData
    @JvmField
    val stateLiveData = promptCheckData
    @JvmField
    val loadLiveData = textData
    @JvmField
    val startTaskLiveData = funnelData
    @JvmField
    val deleteLiveData = deleteData
    @JvmField
    val queryLiveData = statusData

    /**
     * Created on the first syncPending call and reused after that.
     */
    private var userPresenter: BasePresenter? = null

    /** 每个请求都带的公共参数 */
    private fun commonParams(): FormBody.Builder = FormBody.Builder()
        .add("param", AttributionManager.encryptContextParams(AppContextHolder.getContext()))
        .add("appCode", "deepvideoai")

    /**
     * Sends a form POST to BASE_URL plus path; a missing body reaches onBody as an empty string,
     * so onBody always gets a string.
     */
    private fun post(path: String, body: RequestBody, onFailure: (IOException) -> Unit, onBody: (String) -> Unit) {
        DataService.postEnqueue(ApiConstant.BASE_URL + path, body, object : Callback {
            override fun onFailure(call: Call, e: IOException) = onFailure(e)

            override fun onResponse(call: Call, response: Response) = onBody(response.body?.string() ?: "")
        })
    }

    /**
     * Gives code 0 with the exception message; failure(null), used for an unparseable body, leaves
     * msg null.
     */
    private fun <T> failure(e: IOException?): HttpResult<T> = HttpResult<T>().apply {
        code = 0
        msg = e?.message
    }

    /** 页面打开时：口播提示词与预制形象、音色 */
    fun loadInitial() {
        post(ApiConstant.AP_TIP_OFFICIAL, commonParams().build(), { textData.postValue("") }) {
            textData.postValue(it)
        }
        post(ApiConstant.AP_PREFABRICATED_LIST, commonParams().build(), { preCharacterData.postValue(null) }) {
            preCharacterData.postValue(JsonParser.fromJson(AiPreCharacterEntity::class.java, it))
        }
    }

    /** 重新加载我的形象列表 */
    fun reloadCharacters() {
        post(ApiConstant.AP_CHARACTER_LIST, commonParams().build(), { characterListData.postValue(failure(it)) }) {
            // An anonymous TypeToken subclass keeps the generic list type that a class literal
            // would lose.
            val type = object : TypeToken<HttpResult<List<DallaVoCharacterEntity>?>>() {}.type
            val result: HttpResult<List<DallaVoCharacterEntity>?>? = JsonParser.fromJson(it, type)
            // A body that does not parse gives the same code-0 result as a network failure.
            characterListData.postValue(result ?: failure(null))
        }
    }

    /** 回到页面时刷新用户信息（积分、会员），结果存进 UserManage */
    fun syncPending() {
        val presenter = userPresenter ?: BasePresenter(null).also { userPresenter = it }
        presenter.loadUserInfo()
    }

    /**
     * 查询一个形象的生成进度。网络失败不发结果：页面只在收到进度后才排下一次查询，下次重载形象列表时会重新查询
     * 进行中的形象
     */
    fun queryTask(taskId: String) {
        // An empty id sends nothing and posts nothing.
        if (TextUtils.isEmpty(taskId)) {
            return
        }
        post(ApiConstant.AP_QUERY_CHARACTER_TASK, commonParams().add("taskId", taskId).build(), {}) {
            val type = object : TypeToken<HttpResult<DallaVoQueryCharEntity>>() {}.type
            val result: HttpResult<DallaVoQueryCharEntity>? = JsonParser.fromJson(it, type)
            // A body that does not parse is dropped silently, the same way as a network failure.
            if (result != null) {
                statusData.postValue(result)
            }
        }
    }

    /**
     * 提交解说视频任务
     *
     * @param figureId 形象 id（预制形象时为预制形象 id）
     * @param text 解说文案
     * @param timbreId 预制音色 id，录制的形象为 0
     * @param isPre 是否预制形象
     */
    fun startTask(figureId: Int, text: String, timbreId: Int, isPre: Boolean) {
        // Numbers are sent as decimal strings; figureId 12, timbreId 0 and isPre false go as "12",
        // "0" and "0".
        val body = commonParams()
            .add("figureId", figureId.toString())
            .add("text", text)
            .add("timbreId", timbreId.toString())
            .add("isPre", if (isPre) "1" else "0")
            .build()
        post(ApiConstant.AP_SUBMIT_TASK, body, { funnelData.postValue(null) }) {
            val type = object : TypeToken<HttpResult<String>>() {}.type
            // A body that does not parse posts null, the same as a network failure.
            funnelData.postValue(JsonParser.fromJson<HttpResult<String>>(it, type))
        }
    }

    /**
     * 删除形象
     *
     * @param useless true：静默删除生成失败的无效形象（结果发到 promptCheckData）；false：用户删除（结果发到 deleteData）
     */
    fun markUseless(taskId: String, useless: Boolean) {
        // The choice of LiveData is the only difference between a silent delete and a user delete;
        // the request is identical.
        val target = if (useless) promptCheckData else deleteData
        post(ApiConstant.AP_DELETE_CHARACTER, commonParams().add("taskId", taskId).build(), { target.postValue("") }) {
            // Only code 1 counts as success: code 1 posts the taskId, while any other code or an
            // unparseable body posts "".
            val result = JsonParser.fromJson(HttpResult::class.java, it)
            target.postValue(if (result != null && result.code == 1) taskId else "")
        }
    }

    // DallaVoMakeActivity 与其回调用的名字

    fun loadDefault() = loadInitial()

    fun refresh() = reloadCharacters()

    fun refreshUserInfo() = syncPending()

    /**
     * queryByTaskId and loadTask both run queryTask with no extra behaviour.
     */
    fun queryByTaskId(taskId: String) = queryTask(taskId)

    fun loadTask(taskId: String) = queryTask(taskId)

    /**
     * retryTask, deleteTask and addObservable all call markUseless, so each one deletes the
     * character and none of them resubmits anything.
     */
    fun retryTask(taskId: String, useless: Boolean) = markUseless(taskId, useless)

    fun deleteTask(taskId: String, useless: Boolean) = markUseless(taskId, useless)

    fun addObservable(taskId: String, useless: Boolean) = markUseless(taskId, useless)
}
