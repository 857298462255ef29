/*
 * Declares the app's form-post endpoints as methods that Retrofit turns into HTTP calls, covering
 * user info, orders, points, voice and music lists, chat and tool catalogues, image-to-video
 * records, video tasks and reports. Each parameter is sent under the key named in its @Field
 * annotation, not under its Kotlin name, so a parameter may be renamed freely but its key may not.
 * Calling a method sends nothing yet: the RxJava Observable it returns issues the request when
 * subscribed, and a new request for each further subscription. The methods share no state and need
 * no order of calls.
 */
package com.tormetra.baselib.net

import com.tormetra.baselib.entities.AiToolsDirEntity
import com.tormetra.baselib.entities.BgmVoiceEntity
import com.tormetra.baselib.entities.ChatCatalogueEntity
import com.tormetra.baselib.entities.ChatToolsSceneModeEntity
import com.tormetra.baselib.entities.Entity
import com.tormetra.baselib.entities.ExVideoExampleEntity
import com.tormetra.baselib.entities.IncantationBean
import com.tormetra.baselib.entities.PointsGoodsEntity
import com.tormetra.baselib.entities.QuateTorAppMessageEntity
import com.tormetra.baselib.entities.QuateTorBornVideoPointsEntity
import com.tormetra.baselib.entities.QuateTorEmotionEntity
import com.tormetra.baselib.entities.QuateTorReportLogEntity
import com.tormetra.baselib.entities.QuateTorSubscribeSetEntity
import com.tormetra.baselib.entities.UserInfoEntity
import com.tormetra.baselib.entities.aiimgvideo.AiImgVideoHistoryEntity
import com.tormetra.baselib.entities.aimusic.AiMusicInspirationEntity
import io.reactivex.Observable
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * The Retrofit interface behind DataService's instances. Every endpoint takes a form post on the
 * paths of ApiConstant and answers with the HttpResult envelope; the payload type given here is
 * what Gson builds for result, which the callbacks cast to.
 */
interface ApiService {

    @FormUrlEncoded
    @POST(ApiConstant.USER_INFO)
    fun getUserInfo(
        @Field(ApiConstant.Params.appCode) appCode: String,
        @Field(ApiConstant.Params.param) param: String?
    ): Observable<HttpResult<UserInfoEntity>>

    /** Places an order for a goods group; result carries the pay type and the payment body. */
    @FormUrlEncoded
    @POST(ApiConstant.ADD_ORDER)
    fun addOrder(
        @Field(ApiConstant.Params.appCode) appCode: String,
        @Field(ApiConstant.Params.channel) channel: String?,
        @Field(ApiConstant.Params.goodsGroupId) goodsGroupId: Int,
        @Field(ApiConstant.Params.isAgreement) isAgreement: Int,
        @Field(ApiConstant.Params.param) param: String?,
        @Field(ApiConstant.Params.payType) payType: String?,
        @Field(ApiConstant.Params.price) price: String?
    ): Observable<HttpResult<Entity>>

    /**
     * result is declared as String, so Gson reads it as a plain text value and does not build an
     * object from it.
     */
    @FormUrlEncoded
    @POST(ApiConstant.getappinfo)
    fun getAppInfo(
        @Field(ApiConstant.Params.appCode) appCode: String,
        @Field(ApiConstant.Params.param) param: String?
    ): Observable<HttpResult<String>>

    /**
     * An Int field is sent as its decimal text, so type 3 goes out as type=3. With
     * HttpResult<Any>, Gson has no target class for result and builds generic maps, lists, strings
     * or doubles from whatever it holds.
     */
    @FormUrlEncoded
    @POST(ApiConstant.REPORT_AI_USE_COUNT)
    fun reportAiUseCount(
        @Field(ApiConstant.Params.appCode) appCode: String,
        @Field(ApiConstant.Params.param) param: String?,
        @Field(ApiConstant.Params.type) type: Int
    ): Observable<HttpResult<Any>>

    /**
     * videoType and useType use literal keys instead of ApiConstant.Params, so changing a constant
     * there does not reach them. Unlike most calls this one sends no appCode, and a null model
     * drops that key.
     */
    @FormUrlEncoded
    @POST(ApiConstant.CALCULATE_POINTS)
    fun getBornVideoPointsNeeded(
        @Field("videoType") videoType: Int,
        @Field("useType") useType: Int,
        @Field(ApiConstant.Params.model) model: String?
    ): Observable<HttpResult<QuateTorBornVideoPointsEntity>>

    /**
     * A null acsparam or scriptContent is left out of the form. getVoiceList and getBgmList
     * declare the same List<BgmVoiceEntity> payload, so that one entity class has to fit all three
     * replies.
     */
    @FormUrlEncoded
    @POST(ApiConstant.GET_RECOMMEND_BGM_VOICE)
    fun getRecommendBgmVoice(
        @Field(ApiConstant.Params.acsparam) acsparam: String?,
        @Field(ApiConstant.Params.appCode) appCode: String,
        @Field(ApiConstant.Params.type) type: Int,
        @Field(ApiConstant.Params.scriptContent) scriptContent: String?
    ): Observable<HttpResult<List<BgmVoiceEntity>>>

    /**
     * type is the only field sent, with no appCode.
     */
    @FormUrlEncoded
    @POST(ApiConstant.GET_VOICE_EMOTION)
    fun getEmotionList(
        @Field(ApiConstant.Params.type) type: Int
    ): Observable<HttpResult<List<QuateTorEmotionEntity>>>

    /**
     * The fields come in a different order than in getBgmList, so a caller passing arguments by
     * position must follow this declaration.
     */
    @FormUrlEncoded
    @POST(ApiConstant.VOICE_LIST)
    fun getVoiceList(
        @Field(ApiConstant.Params.type) type: Int,
        @Field(ApiConstant.Params.acsparam) acsparam: String?,
        @Field(ApiConstant.Params.appCode) appCode: String
    ): Observable<HttpResult<List<BgmVoiceEntity>>>

    /**
     * scriptContent comes first here, while getRecommendBgmVoice sends it last.
     */
    @FormUrlEncoded
    @POST(ApiConstant.BGM_LIST)
    fun getBgmList(
        @Field(ApiConstant.Params.scriptContent) scriptContent: String?,
        @Field(ApiConstant.Params.type) type: Int,
        @Field(ApiConstant.Params.acsparam) acsparam: String?,
        @Field(ApiConstant.Params.appCode) appCode: String
    ): Observable<HttpResult<List<BgmVoiceEntity>>>

    /**
     * Like getEmotionList, it sends type alone.
     */
    @FormUrlEncoded
    @POST(ApiConstant.MUSIC_INSPIRATION_LIST)
    fun getMusicInspiration(
        @Field(ApiConstant.Params.type) type: Int
    ): Observable<HttpResult<List<AiMusicInspirationEntity>>>

    /**
     * The reply is a single AiImgVideoHistoryEntity rather than a list. pageSize and type are sent
     * as decimal text, so a pageSize of 20 goes out as pageSize=20.
     */
    @FormUrlEncoded
    @POST(ApiConstant.IMG_2_VIDEO_RECORD)
    fun getImgVideoHistory(
        @Field(ApiConstant.Params.appCode) appCode: String,
        @Field(ApiConstant.Params.acsparam) acsparam: String?,
        @Field(ApiConstant.Params.type) type: Int,
        @Field(ApiConstant.Params.pageSize) pageSize: Int
    ): Observable<HttpResult<AiImgVideoHistoryEntity>>

    /**
     * ids is one non-null String sent exactly as given, so its format is set by the caller;
     * retryBornImgVideo below takes a single Int id instead.
     */
    @FormUrlEncoded
    @POST(ApiConstant.IMG_2_VIDEO_DELETE)
    fun deleteImgVideoHistory(
        @Field(ApiConstant.Params.appCode) appCode: String,
        @Field(ApiConstant.Params.ids) ids: String,
        @Field(ApiConstant.Params.acsparam) acsparam: String?
    ): Observable<HttpResult<Any>>

    @FormUrlEncoded
    @POST(ApiConstant.IMG_2_VIDEO_RETRY)
    fun retryBornImgVideo(
        @Field(ApiConstant.Params.appCode) appCode: String,
        @Field(ApiConstant.Params.id) id: Int,
        @Field(ApiConstant.Params.acsparam) acsparam: String?
    ): Observable<HttpResult<Any>>

    /**
     * Both fields are form strings; a null param is omitted.
     */
    @FormUrlEncoded
    @POST(ApiConstant.POINTS_GOODS_LIST)
    fun getPointsGoodsList(
        @Field(ApiConstant.Params.appCode) appCode: String,
        @Field(ApiConstant.Params.param) param: String?
    ): Observable<HttpResult<List<PointsGoodsEntity>>>

    /**
     * Only the envelope is typed here, because result is declared as Any.
     */
    @FormUrlEncoded
    @POST(ApiConstant.VIP_SIGN_GIVE_POINTS)
    fun signGivePoints(
        @Field(ApiConstant.Params.appCode) appCode: String,
        @Field(ApiConstant.Params.acsparam) acsparam: String?
    ): Observable<HttpResult<Any>>

    /**
     * The Kotlin names differ from the keys: category is sent under the type key and messageList
     * under the content key, both as text. A null sessionId, category or messageList removes that
     * key from the form.
     */
    @FormUrlEncoded
    @POST(ApiConstant.CAHT_MESSAGE)
    fun reportOldChatMessageList(
        @Field(ApiConstant.Params.acsparam) acsparam: String?,
        @Field(ApiConstant.Params.appCode) appCode: String,
        @Field(ApiConstant.Params.sessionId) sessionId: String?,
        @Field(ApiConstant.Params.type) category: String?,
        @Field(ApiConstant.Params.content) messageList: String?
    ): Observable<HttpResult<Any>>

    @FormUrlEncoded
    @POST(ApiConstant.USER_APP_MESSAGE)
    fun getAppMessage(
        @Field(ApiConstant.Params.appCode) appCode: String,
        @Field(ApiConstant.Params.acsparam) acsparam: String?
    ): Observable<HttpResult<List<QuateTorAppMessageEntity>>>

    /**
     * Sends the same two fields as getAppMessage and carries no message ids.
     */
    @FormUrlEncoded
    @POST(ApiConstant.SET_APP_MSG_READ)
    fun setAppMsgRead(
        @Field(ApiConstant.Params.appCode) appCode: String,
        @Field(ApiConstant.Params.acsparam) acsparam: String?
    ): Observable<HttpResult<Any>>

    /**
     * getChatCatalogue and getAiToolsCatalogue send the same fields to different paths and differ
     * only in the payload type.
     */
    @FormUrlEncoded
    @POST(ApiConstant.CHAT_CATALOGUE)
    fun getChatCatalogue(
        @Field(ApiConstant.Params.appCode) appCode: String,
        @Field(ApiConstant.Params.param) param: String?
    ): Observable<HttpResult<List<ChatCatalogueEntity>>>

    @FormUrlEncoded
    @POST(ApiConstant.TOOLS_CATALOGUE)
    fun getAiToolsCatalogue(
        @Field(ApiConstant.Params.appCode) appCode: String,
        @Field(ApiConstant.Params.param) param: String?
    ): Observable<HttpResult<List<AiToolsDirEntity>>>

    /**
     * key adds a third field beside appCode and param, and the reply is one scene entity rather
     * than a list.
     */
    @FormUrlEncoded
    @POST(ApiConstant.TOOLS_SCENE)
    fun getChatToolsScene(
        @Field(ApiConstant.Params.appCode) appCode: String,
        @Field(ApiConstant.Params.param) param: String?,
        @Field(ApiConstant.Params.key) key: String?
    ): Observable<HttpResult<ChatToolsSceneModeEntity>>

    @FormUrlEncoded
    @POST(ApiConstant.VIDEO_DRAW_CONFIG)
    fun getExVideoInfo(
        @Field(ApiConstant.Params.appCode) appCode: String,
        @Field(ApiConstant.Params.param) param: String?
    ): Observable<HttpResult<ExVideoExampleEntity>>

    /**
     * A null taskId drops the key, so the form then carries no task id at all.
     */
    @FormUrlEncoded
    @POST(ApiConstant.CANCEL_VIDEO_DRAW)
    fun cancelExchangeVideo(
        @Field(ApiConstant.Params.appCode) appCode: String,
        @Field(ApiConstant.Params.param) param: String?,
        @Field(ApiConstant.Params.taskId) taskId: String?
    ): Observable<HttpResult<Any>>

    /**
     * Sends the same fields as cancelExchangeVideo but declares result as String.
     */
    @FormUrlEncoded
    @POST(ApiConstant.RETRY_EXCHANGE_VIDEO)
    fun retryExchangeTask(
        @Field(ApiConstant.Params.appCode) appCode: String,
        @Field(ApiConstant.Params.param) param: String?,
        @Field(ApiConstant.Params.taskId) taskId: String?
    ): Observable<HttpResult<String>>

    /**
     * ids is non-null and sent as one string; acsparam comes first and may be omitted when null.
     */
    @FormUrlEncoded
    @POST(ApiConstant.QUERY_PICTURE_WORDS)
    fun getRandomIncantaion(
        @Field(ApiConstant.Params.acsparam) acsparam: String?,
        @Field(ApiConstant.Params.appCode) appCode: String,
        @Field(ApiConstant.Params.ids) ids: String
    ): Observable<HttpResult<List<IncantationBean>>>

    @FormUrlEncoded
    @POST(ApiConstant.SUBSCRIBE_DATA)
    fun getSubscribeData(
        @Field(ApiConstant.Params.appCode) appCode: String,
        @Field(ApiConstant.Params.param) param: String?
    ): Observable<HttpResult<QuateTorSubscribeSetEntity>>

    /**
     * Sends param alone, without appCode.
     */
    @FormUrlEncoded
    @POST(ApiConstant.CHECK_REPORT_V2)
    fun checkReportV2(
        @Field(ApiConstant.Params.param) param: String?
    ): Observable<HttpResult<QuateTorReportLogEntity>>

    /**
     * The result parameter goes out under the checkResult key. Every field except appCode is
     * nullable, and each null one is left out.
     */
    @FormUrlEncoded
    @POST(ApiConstant.CAHT_REPORT_REFUSE)
    fun checkChatRefuseReport(
        @Field(ApiConstant.Params.acsparam) acsparam: String?,
        @Field(ApiConstant.Params.appCode) appCode: String,
        @Field(ApiConstant.Params.content) content: String?,
        @Field(ApiConstant.Params.chatId) chatId: String?,
        @Field(ApiConstant.Params.checkResult) result: String?,
        @Field(ApiConstant.Params.text) text: String?
    ): Observable<HttpResult<Any>>

    /**
     * Each parameter maps to a report-specific key (content to reportContent, description to
     * reportDescription, images to reportImgs, type to reportType). Here type is a String, unlike
     * the Int type fields elsewhere, and no appCode is sent.
     */
    @FormUrlEncoded
    @POST(ApiConstant.RESULT_ILLEGAL_REPORT)
    fun reportIllegalResult(
        @Field(ApiConstant.Params.taskId) taskId: String?,
        @Field(ApiConstant.Params.reportContent) content: String?,
        @Field(ApiConstant.Params.reportDescription) description: String?,
        @Field(ApiConstant.Params.reportImgs) images: String?,
        @Field(ApiConstant.Params.reportType) type: String?,
        @Field(ApiConstant.Params.userCode) userCode: String?
    ): Observable<HttpResult<String>>
}
