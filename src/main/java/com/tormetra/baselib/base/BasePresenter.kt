/*
 * A base presenter that sends a page's server requests and hands the answers to small callback
 * classes. The instance methods build encrypted parameters from the current activity, pick one of
 * the DataService instances, and pass the resulting Observable to subscribeTask. subscribeTask
 * gathers every subscription in disposables and delivers results on the main thread. The other
 * requests skip Rx and enqueue OkHttp calls directly, so their callbacks run on OkHttp's
 * background threads. The companion object holds static fire-and-forget reports that need no
 * presenter; reportActivation is the only one that keeps state, through the "active_user_report"
 * and "need_active_request" preference flags.
 */
package com.tormetra.baselib.base

import android.content.Context
import android.util.Log
import app.AppLifecycleManager
import app.ai.model.HomeTab
import adapter.ActivityHandlerCallback
import adapter.BaseView
import com.tormetra.baselib.presenters.EmptyResultPresenter as EmptyCallback
import adapter.ImageFeedbackCallback
import adapter.NetworkToastRunnable
import adapter.ReportTaskCallback
import adapter.ResultCallback
import callback.Consumer2
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.tormetra.baselib.mgr.UserManage
import com.tormetra.baselib.net.Contact
import com.tormetra.baselib.net.DataService
import com.tormetra.baselib.utils.AttributionManager as CryptoUtils
import com.tormetra.baselib.utils.FunnelEventReporter
import com.tormetra.baselib.utils.ConfigPreferences
import com.tormetra.baselib.utils.PlaybackStats
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.io.IOException
import java.lang.reflect.Type
import okhttp3.Call
import okhttp3.Callback
import okhttp3.FormBody
import okhttp3.Request
import okhttp3.Response
import org.json.JSONObject

/**
 * view is nullable and can be reassigned; the shown methods read it only through reportChatUse,
 * which passes it on to reportAiUsage.
 */
open class BasePresenter(@JvmField var view: BaseView?) {
    /**
     * Stays null until the first subscribeTask call, and every later call reuses the same
     * container. A CompositeDisposable that has been disposed also disposes anything added to it
     * afterwards, so requests started after the page disposes it are cancelled at once.
     */
    @JvmField
    var disposables: CompositeDisposable? = null

    /**
     * The usage is recorded locally through UserManage and the funnel reporter before the request
     * is built, so those records exist even when the network call fails. The server report then
     * goes out on DataService.instance, and AiTypeRefreshCallback receives the view, the type and
     * this presenter.
     */
    fun reportAiUsage(view: BaseView?, type: Int) {
        // The funnel reporter is fetched first and told about the type only after UserManage has
        // recorded it.
        val elseTime = FunnelEventReporter.getInstance()


        UserManage.recordFuncUseTime(type)
        UserManage.getFuncUseCount(type)
        elseTime.onFunnelTypeSelected(type)
        val encryptCommonInfo = CryptoUtils.encryptCommonInfo(AppLifecycleManager.getCurrentActivity())

        val reportAiUseCount = DataService.instance
            .reportAiUseCount("deepvideoai", encryptCommonInfo, type)
        // The type goes both into the request and into the callback, so the callback can match the
        // answer to the function that was used.
        subscribeTask(reportAiUseCount, AiTypeRefreshCallback(view, type, this))
    }


    /**
     * The first call makes disposables and every call adds its request to it, so the page's
     * dispose stops them all. The request runs on the io scheduler, and the callback methods run
     * on the main thread because the last observeOn decides where downstream events are delivered.
     */
    fun <T> subscribeTask(observable: Observable<out T>, emptyCallback: ResultCallback<T>) {
        if (disposables == null) disposables = CompositeDisposable()
        disposables!!.add(observable.observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(emptyCallback))
    }

    /**
     * Nothing is requested when the current activity fails the PlaybackStats check; a network
     * toast is posted instead.
     */
    fun loadAppInfo() {
        val currentActivity = AppLifecycleManager.getCurrentActivity()
        val activity = currentActivity
        if (!PlaybackStats.isActivityValid(activity)) {
            // The toast is posted through the activity checked above; with no activity at all
            // nothing is shown, as the toast needs one.
            activity?.runOnUiThread(
                NetworkToastRunnable(
                    activity, 0
                )
            )
            return
        }
        // The activity is encrypted only after it has passed the validity check above.
        val encryptCommonInfo = CryptoUtils.encryptCommonInfo(activity)
        // Unlike reportAiUsage and loadVoiceList, which use DataService.instance, this request
        // uses instanceDebug. Each method picks its own instance, so changing one does not change
        // the others.
        val appInfo = DataService.instanceDebug
            .getAppInfo("deepvideoai", encryptCommonInfo)
        // The callback is built with null, so what happens to the app info is decided entirely
        // inside that callback class.
        subscribeTask(appInfo, EmptyCallback(null))
    }

    /**
     * Reports chat use with the id of the AI_CHAT home tab; the result goes to
     * AiTypeRefreshCallback with this presenter's view.
     */
    fun reportChatUse() {
        reportAiUsage(view, HomeTab.AI_CHAT.id)
    }

    /**
     * The model name is passed through PlaybackStats.encodeModel before it goes into the request;
     * model may be null, and what the encoder does with null is up to it.
     */
    fun queryBornVideoPoints(
        videoType: Int,
        model: String?,
        useType: Int,
        callback: Contact.BornVideoPointsNeedCallback
    ) {
        val call =
            DataService.instanceDebug
                .getBornVideoPointsNeeded(videoType, useType, PlaybackStats.encodeModel(model))
        // useType is handed to the callback as well as the request, so one callback type can serve
        // several uses.
        subscribeTask(call, BornVideoPointsResultCallback(callback, useType))
    }

    /**
     * Unlike most loads here, this one uses device-level parameters from encryptDefaultParams,
     * which take no activity.
     */
    fun loadRecommendBgmVoice(callback: Contact.RecommendBgmVoiceCallback) {
        val encryptDeviceParams = CryptoUtils.encryptDefaultParams()
        val recommendBgmVoice = DataService.instanceDebug
            .getRecommendBgmVoice(encryptDeviceParams, "deepvideoai", 1, "")
        subscribeTask(recommendBgmVoice, RecommendBgmResultCallback(callback))
    }

    fun loadEmotionList(type: Int, callback: Contact.VoiceEmotionCallback) {
        // Only the type is sent; this is the single shown Rx request that carries no encrypted
        // parameters.
        val emotionList = DataService.instanceDebug.getEmotionList(type)
        subscribeTask(emotionList, VoiceEmotionResultCallback(callback))
    }

    fun loadVoiceList(type: Int, callback: Contact.VoiceListDataView) {
        // This one uses encryptContextParams rather than encryptCommonInfo, and
        // DataService.instance rather than instanceDebug.
        val encryptContextParams = CryptoUtils.encryptContextParams(AppLifecycleManager.getCurrentActivity())
        val voiceList = DataService.instance.getVoiceList(type, encryptContextParams, "deepvideoai")
        subscribeTask(voiceList, VoiceListResultCallback(callback))
    }

    @JvmOverloads
    fun loadUserInfo(view: Contact.UserInfoDataView? = null, isShortTime: Boolean = false) {
        val activity = AppLifecycleManager.getCurrentActivity()
        if (PlaybackStats.isNoNetwork()) {
            return
        }
        val encryptCommonInfo = CryptoUtils.encryptCommonInfo(activity)
        // The preferences instance is fetched here and handed to the callback, which presumably
        // stores the user info there.
        val preferences = ConfigPreferences.getInstance()
        // isShortTime true selects instanceShortTime for the request; false, the default, selects
        // instanceDebug.
        val userInfo = (if (isShortTime) DataService.instanceShortTime else DataService.instanceDebug)
            .getUserInfo("deepvideoai", encryptCommonInfo)
        subscribeTask(userInfo, UserInfoResultCallback(view, preferences))
    }

    /**
     * The request runs on OkHttp's thread, not through subscribeTask, so it is not added to
     * disposables and is not cancelled when the page disposes them. IncantationRequestCallback
     * also receives this presenter.
     */
    fun getIncantation(ids: String, callback: Contact.IncantationCallback?) {
        // ids and the encrypted parameters are concatenated into the URL exactly as they are;
        // nothing here encodes them.
        val params = "&appCode=" + "deepvideoai" + "&acsparam=" +
                CryptoUtils.encryptContextParams(AppLifecycleManager.getCurrentActivity())
        DataService.getOkHttpClient()
            .newCall(
                Request.Builder().get()
                    .url("https://app.service.example/papp/ai_video/get_incantation?ids=" + ids + params)
                    .addHeader("Content-Type", "text/plain").build()
            )
            .enqueue(IncantationRequestCallback(callback, this))
    }

    /**
     * Builds a new list on every call by parsing an embedded JSON array of 13 prompt entries, each
     * with id, incantation, addTime and systemContent. The element type is Any, so Gson yields a
     * map for each entry and numbers as Double; for example, id 2 comes back as 2.0. Most
     * incantations hold one %s for the user's topic, but entry 57 has none, so formatting a topic
     * into it changes nothing.
     */
    fun initDefaultCommandList(): MutableList<*> {
        val listType: Type = object : TypeToken<MutableList<Any>>() {}.type
        // Inside the Kotlin literal, \\r\\n becomes the JSON escape \r\n, which Gson decodes into
        // real carriage-return and newline characters in the incantation text.
        val list: MutableList<*> = Gson().fromJson(
            "[{\n" +
                    "\t\t\"id\": 2,\n" +
                    "\t\t\"incantation\": \"要写一段关于%s的完整故事，要求内容丰富、情节有趣、人物刻画饱满，同时字数为1500字。确保故事中的角色设定、情节发展、对话等元素符合主题，并注重故事的连贯性和逻辑性。请给我一篇完整的故事，不要生成脚本\",\n" +
                    "\t\t\"addTime\": \"2024-05-30T06:59:00.000+00:00\",\n" +
                    "\t\t\"systemContent\": \"你现在是一名知名编剧\"\n" +
                    "\t}, {\n" +
                    "\t\t\"id\": 19,\n" +
                    "\t\t\"incantation\": \"生成一个%s故事，故事剧情完整，要求60至80字之间。\",\n" +
                    "\t\t\"addTime\": \"2024-06-27T11:29:25.920+00:00\",\n" +
                    "\t\t\"systemContent\": \"\"\n" +
                    "\t}, {\n" +
                    "\t\t\"id\": 34,\n" +
                    "\t\t\"incantation\": \"要写一段关于%s的故事，要求内容丰富、情节有趣、人物刻画饱满，同时字数为1000字。确保故事中的角色设定、情节发展、对话等元素符合主题，并注重故事的连贯性和逻辑性。开头不要给我（以下是为您生成的内容）相关字眼，如果有标题，可以在第一行添加标题，标题需要使用书名号，例如《标题》故事内容。\",\n" +
                    "\t\t\"addTime\": \"2024-07-25T05:48:01.060+00:00\",\n" +
                    "\t\t\"systemContent\": \"你现在是一名知名编剧\"\n" +
                    "\t}, {\n" +
                    "\t\t\"id\": 41,\n" +
                    "\t\t\"incantation\": \"你现在是一名知名作词艺术家，要写一段原创歌词，歌词的主题是%s。要求优美动人、内涵丰富、情真意切、意境深远。歌词字数不少于500字。请不要给歌词划分结构，只需要给我歌词内容。在划分的音乐结构前后分别添加“***”符号，划分后的音乐结构需要进行正常换行。歌曲标题请加上书名号\",\n" +
                    "\t\t\"addTime\": \"2024-08-30T05:12:45.210+00:00\",\n" +
                    "\t\t\"systemContent\": \"\"\n" +
                    "\t}, {\n" +
                    "\t\t\"id\": 42,\n" +
                    "\t\t\"incantation\": \"你现在是一名知名作词艺术家，要写一段原创歌词，歌词的主题是%s。要求优美动人、内涵丰富、情真意切、意境深远。需要给歌曲命名，同时歌词字数不少于500字。请不要给歌词划分结构。返回的歌词前后请分别添加“***”符号。歌曲标题请加上书名号\",\n" +
                    "\t\t\"addTime\": \"2024-08-30T05:12:45.210+00:00\",\n" +
                    "\t\t\"systemContent\": \"\"\n" +
                    "\t}, {\n" +
                    "\t\t\"id\": 43,\n" +
                    "\t\t\"incantation\": \"请给我生成一段友情主题歌词。要求优美动人、内涵丰富、情真意切、意境深远。需要给歌曲命名，同时歌词字数不少于500字。请不要给歌词划分结构。返回的歌词前后请分别添加“***”符号。歌曲标题请加上书名号\",\n" +
                    "\t\t\"addTime\": \"2024-08-30T05:12:45.263+00:00\",\n" +
                    "\t\t\"systemContent\": \"\"\n" +
                    "\t}, {\n" +
                    "\t\t\"id\": 46,\n" +
                    "\t\t\"incantation\": \"我需要生成一个标题为“%s”的PPT架构，结构为四级，其中第一级为PPT名称；第二级标题数量在5个左右，最少不能少于3个，最多不能大于8个；第三级标题数量在3个左右，最少不能少于2个，最多不能大于6个；每个三级标题下的第四级标题数量最少4个。每级内容前不要有中文数字或阿拉伯数字或者级数标识。架构内容要逻辑清晰、层次分明、简洁明了、内容完整、重点突出、过度自然、平衡协调、具有引导、适应受众，下面是返回内容结构示例，一个“*”表示一级标题，“**”表示二级标题，“***”表示三级标题，“****”表示四级标题，需要完全按照下面结构返回\\r\\n*凯迪拉克汽车\\r\\n**品牌历史与传承\\r\\n***品牌的起源与发展\\r\\n****诞生于1902年\\r\\n****豪华汽车品牌定位\\r\\n****经典车型回顾\\r\\n***设计与工艺传承\\r\\n****经典设计元素\\r\\n****精湛手工工艺\\r\\n****材质与创新技术\\r\\n**车型介绍与特点\\r\\n***轿车系列\\r\\n****CT系列：科技与创新\\r\\n****XTS：豪华与舒适\\r\\n****旗舰车型：尊贵与奢华\\r\\n***SUV系列\\r\\n****XT系列：动感与越野\\r\\n****Escalade：豪华SUV标杆\\r\\n****新能源SUV：环保与性能\\r\\n**市场营销与服务\\r\\n***品牌营销策略\\r\\n****精准市场定位\\r\\n****高端品牌形象塑造\\r\\n****跨界合作与活动\\r\\n***售后服务体系\\r\\n****高效售后服务网络\\r\\n****尊贵客户体验\\r\\n****保修政策与增值服务\\r\\n**技术创新与智能化\\r\\n***智能驾驶技术\\r\\n****自动驾驶辅助系统\\r\\n****智能安全系统\\r\\n***电动车与混合动力\\r\\n****环保理念与技术应用\\r\\n****未来趋势与战略规划\\r\\n**市场营销与品牌策略\\r\\n***目标市场与定位\\r\\n****高端汽车市场\\r\\n****追求品质与奢华的消费者\\r\\n***营销策略与活动\\r\\n****体验式营销活动\\r\\n****数字化营销与社交媒体\\r\\n***品牌形象塑造\\r\\n****豪华与尊贵的品牌形象\\r\\n****创新与领导者的地位\\r\\n**发展趋势\\r\\n***新能源技术\\r\\n****电动汽车与混合动力\\r\\n****清洁能源技术的应用\\r\\n****电机技术\\r\\n****氢能源技术\\r\\n***设计与制造创新\\r\\n****轻量化材料与工艺\\r\\n****个性化定制与智能制造\\r\\n****座椅材料\\r\\n****轮胎材料\\r\\n**凯迪拉克的未来展望与智能出行生\\r\\n***新能源汽车发展\\r\\n****纯电动与混动车型\\r\\n****可持续能源战略\\r\\n****智慧出行解决方案\\r\\n****生态系统合作与建设\\r\\n***品牌国际化战略\\r\\n****海外市场拓展\\r\\n****国际品牌合作\\r\\n****文化交流与融合\\r\\n****汽车展会文化交流\",\n" +
                    "\t\t\"addTime\": \"2024-09-26T10:17:42.140+00:00\",\n" +
                    "\t\t\"systemContent\": \"\"\n" +
                    "\t}, {\n" +
                    "\t\t\"id\": 48,\n" +
                    "\t\t\"incantation\": \"下面是我的PPT内容：“%s”,我需要用以上内容制作一份PPT，请将以上内容整理为PPT架构，结构为四级，其中第一级为PPT名称；第二级标题数量在5个左右，最少不能少于3个，最多不能大于8个；第三级标题数量在3个左右，最少不能少于2个，最多不能大于6个；每个三级标题下的第四级标题数量最少4个。每级内容前不要有中文数字或阿拉伯数字或者级数标识。架构内容要逻辑清晰、层次分明、简洁明了、内容完整、重点突出、过度自然、平衡协调、具有引导、适应受众。下面是返回内容结构示例，一个“*”表示一级标题，“**”表示二级标题，“***”表示三级标题，“****”表示四级标题，需要完全按照下面结构返回\\r\\n*凯迪拉克汽车**品牌历史与传承\\r\\n***品牌的起源与发展\\r\\n****诞生于1902年\\r\\n****豪华汽车品牌定位\\r\\n****经典车型回顾\\r\\n***设计与工艺传承\\r\\n****经典设计元素\\r\\n****精湛手工工艺\\r\\n****材质与创新技术\\r\\n**车型介绍与特点\\r\\n***轿车系列\\r\\n****CT系列：科技与创新\\r\\n****XTS：豪华与舒适\\r\\n****旗舰车型：尊贵与奢华\\r\\n***SUV系列\\r\\n****XT系列：动感与越野\\r\\n****Escalade：豪华SUV标杆\\r\\n****新能源SUV：环保与性能\\r\\n**市场营销与服务\\r\\n***品牌营销策略\\r\\n****精准市场定位\\r\\n****高端品牌形象塑造\\r\\n****跨界合作与活动\\r\\n***售后服务体系\\r\\n****高效售后服务网络\\r\\n****尊贵客户体验\\r\\n****保修政策与增值服务\\r\\n**技术创新与智能化\\r\\n***智能驾驶技术\\r\\n****自动驾驶辅助系统\\r\\n****智能安全系统\\r\\n***电动车与混合动力\\r\\n****环保理念与技术应用\\r\\n****未来趋势与战略规划\\r\\n**市场营销与品牌策略\\r\\n***目标市场与定位\\r\\n****高端汽车市场\\r\\n****追求品质与奢华的消费者\\r\\n***营销策略与活动\\r\\n****体验式营销活动\\r\\n****数字化营销与社交媒体\\r\\n***品牌形象塑造\\r\\n****豪华与尊贵的品牌形象\\r\\n****创新与领导者的地位\\r\\n**发展趋势\\r\\n***新能源技术\\r\\n****电动汽车与混合动力\\r\\n****清洁能源技术的应用\\r\\n****电机技术\\r\\n****氢能源技术\\r\\n***设计与制造创新\\r\\n****轻量化材料与工艺\\r\\n****个性化定制与智能制造\\r\\n****座椅材料\\r\\n****轮胎材料\\r\\n**凯迪拉克的未来展望与智能出行生\\r\\n***新能源汽车发展\\r\\n****纯电动与混动车型\\r\\n****可持续能源战略\\r\\n****智慧出行解决方案\\r\\n****生态系统合作与建设\\r\\n***品牌国际化战略\\r\\n****海外市场拓展\\r\\n****国际品牌合作\\r\\n****文化交流与融合\\r\\n****汽车展会文化交流\\r\\n\",\n" +
                    "\t\t\"addTime\": \"2024-09-26T10:24:26.830+00:00\",\n" +
                    "\t\t\"systemContent\": \"\"\n" +
                    "\t}, {\n" +
                    "\t\t\"id\": 49,\n" +
                    "\t\t\"incantation\": \"下面是我的PPT架构：“%s”，\\r\\n请帮我按照以下要求整理好，不要对内容进行任何删减。结构为四级，其中第一级为PPT名称；第二级标题数量在5个左右，最少不能少于3个，最多不能大于8个；第三级标题数量在3个左右，最少不能少于2个，最多不能大于6个；每个三级标题下的第四级标题数量最少4个。每级内容前不要有中文数字或阿拉伯数字或者级数标识。架构内容要逻辑清晰、层次分明、简洁明了、内容完整、重点突出、过度自然、平衡协调、具有引导、适应受众。下面是返回内容结构示例，一个“*”表示一级标题，“**”表示二级标题，“***”表示三级标题，“****”表示四级标题，需要完全按照下面结构返回\\r\\n*凯迪拉克汽车**品牌历史与传承\\r\\n***品牌的起源与发展\\r\\n****诞生于1902年\\r\\n****豪华汽车品牌定位\\r\\n****经典车型回顾\\r\\n***设计与工艺传承\\r\\n****经典设计元素\\r\\n****精湛手工工艺\\r\\n****材质与创新技术\\r\\n**车型介绍与特点\\r\\n***轿车系列\\r\\n****CT系列：科技与创新\\r\\n****XTS：豪华与舒适\\r\\n****旗舰车型：尊贵与奢华\\r\\n***SUV系列\\r\\n****XT系列：动感与越野\\r\\n****Escalade：豪华SUV标杆\\r\\n****新能源SUV：环保与性能\\r\\n**市场营销与服务\\r\\n***品牌营销策略\\r\\n****精准市场定位\\r\\n****高端品牌形象塑造\\r\\n****跨界合作与活动\\r\\n***售后服务体系\\r\\n****高效售后服务网络\\r\\n****尊贵客户体验\\r\\n****保修政策与增值服务\\r\\n**技术创新与智能化\\r\\n***智能驾驶技术\\r\\n****自动驾驶辅助系统\\r\\n****智能安全系统\\r\\n***电动车与混合动力\\r\\n****环保理念与技术应用\\r\\n****未来趋势与战略规划\\r\\n**市场营销与品牌策略\\r\\n***目标市场与定位\\r\\n****高端汽车市场\\r\\n****追求品质与奢华的消费者\\r\\n***营销策略与活动\\r\\n****体验式营销活动\\r\\n****数字化营销与社交媒体\\r\\n***品牌形象塑造\\r\\n****豪华与尊贵的品牌形象\\r\\n****创新与领导者的地位\\r\\n**发展趋势\\r\\n***新能源技术\\r\\n****电动汽车与混合动力\\r\\n****清洁能源技术的应用\\r\\n****电机技术\\r\\n****氢能源技术\\r\\n***设计与制造创新\\r\\n****轻量化材料与工艺\\r\\n****个性化定制与智能制造\\r\\n****座椅材料\\r\\n****轮胎材料\\r\\n**凯迪拉克的未来展望与智能出行生\\r\\n***新能源汽车发展\\r\\n****纯电动与混动车型\\r\\n****可持续能源战略\\r\\n****智慧出行解决方案\\r\\n****生态系统合作与建设\\r\\n***品牌国际化战略\\r\\n****海外市场拓展\\r\\n****国际品牌合作\\r\\n****文化交流与融合\\r\\n****汽车展会文化交流\\r\\n\\r\\n\",\n" +
                    "\t\t\"addTime\": \"2024-09-26T10:25:26.577+00:00\",\n" +
                    "\t\t\"systemContent\": \"\"\n" +
                    "\t}, {\n" +
                    "\t\t\"id\": 57,\n" +
                    "\t\t\"incantation\": \"我需要制作一个口播视频，请帮我生成一段随机内容的口播文案，要求不要太生硬，尽可能的口语化，字数控制在300字以内。请直接给我生成文案内容，不要有开头语、结束语等其他内容。\",\n" +
                    "\t\t\"addTime\": \"2025-03-05T01:34:22.160+00:00\",\n" +
                    "\t\t\"systemContent\": \"\"\n" +
                    "\t}, {\n" +
                    "\t\t\"id\": 58,\n" +
                    "\t\t\"incantation\": \"我需要制作一个口播视频，请帮我生成一段主题为【%s】的口播文案，要求不要太生硬，尽可能的口语化，字数控制在300字以内。请直接给我生成文案内容，不要有开头语、结束语等其他内容。开头不要给我（以下是为您生成的内容）相关字眼\",\n" +
                    "\t\t\"addTime\": \"2025-03-05T01:34:22.160+00:00\",\n" +
                    "\t\t\"systemContent\": \"\"\n" +
                    "\t}, {\n" +
                    "\t\t\"id\": 68,\n" +
                    "\t\t\"incantation\": \"我要生成一个800字左右的宣传片文案，我会用这段宣传片文生成一段宣传视频。宣传片的主题为【%s】。\",\n" +
                    "\t\t\"addTime\": \"2025-07-17T01:06:02.783+00:00\",\n" +
                    "\t\t\"systemContent\": \"\"\n" +
                    "\t}, {\n" +
                    "\t\t\"id\": 131,\n" +
                    "\t\t\"incantation\": \"我想要生成一首关于【%s】的歌词。 \\n我要用的生成歌曲的软件是suno。我需要返回歌名，歌词以及用生成的歌曲用到的歌曲参数。歌词参数结构参考“intro-verse-chorus-verse-chorus-bridge-outro，inst可以视情况加入，verse不要出现verse1或者verse2，直接用verse即可”，每句不超过10个字，尽量押韵。\\n\\n歌曲参数从以下的数据中选择，曲风和风格和音色和性别分别取出一个作为参数，严格按照曲风和风格和音色和性别的顺序返回，要严格按照下面给出的参数进行推荐。\\n\\n曲风参数包含民谣、流行、摇滚、国风、嘻哈、R&B、朋克、电子、爵士、雷鬼、DJ、流行朋克、迪斯科舞曲、未来贝斯、流行说唱、陷阱说唱、旋律说唱、国风电子、古风音乐、流行摇滚、流行爵士、巴塞诺瓦、当代节奏布鲁斯。\\n风格参数包含快乐、活力、EMO、鼓舞、怀旧、兴奋、伤感、放松、浪漫、思念、律动、梦幻、平静。\\n音色参数包含温暖、明亮、烟嗓、电音、甜美、可爱、浑厚、高亢、慵懒。\\n性别参数包含男、女、随机。\\n\\n只需要告诉我具体的参数词语即可，不需要解释。每个参数之间必须用英文逗号隔开，例如：民谣,快乐,温暖,女。歌词不能小于400字\",\n" +
                    "\t\t\"addTime\": \"2025-11-10T11:02:01.783+00:00\",\n" +
                    "\t\t\"systemContent\": \"\"\n" +
                    "\t}]",
            listType
        )
        // Each call parses the string again and returns a new list, so callers may change their
        // copy without affecting anyone else.
        return list
    }

    /**
     * This method is open so subclasses can replace it. With no network, hideLoading is the only
     * call made on view. Otherwise a form request is sent, and GoodsListCallback handles the
     * answer on OkHttp's thread.
     */
    open fun getGoodsList(view: Contact.GoodsListDataView) {
        val currentActivity = AppLifecycleManager.getCurrentActivity()
        if (PlaybackStats.isNoNetwork()) {
            view.hideLoading()
            return
        }
        val okHttpClient = DataService.getOkHttpClient()
        val encryptCommonInfo = CryptoUtils.encryptCommonInfo(currentActivity)
        // encryptCommonInfo!! throws on the calling thread, before any request is made, if
        // encryption returns null.
        val body = FormBody.Builder()
            .add("appCode", "deepvideoai")
            .add("isPassAudit", "1")
            .add("param", encryptCommonInfo!!)
            .add("addSub", "1")
            .add("v", "2")
            .build()
        // The request carries the user agent from DataService's companion, and the form holds the
        // fixed app code, the flags and version "2" alongside the encrypted parameters.
        val request =
            Request.Builder().post(body).addHeader("User-Agent", DataService.Companion.userAgent)
                .url("https://app.service.example/papp/listgoods").build()
        okHttpClient.newCall(request).enqueue(GoodsListCallback(view))
    }

    companion object {
        /**
         * loadUserInfo with the Kotlin default-argument mask: bit 1 leaves view at its default
         * (null) and bit 2 leaves isShortTime at its default (false).
         */
        @JvmStatic
        fun loadUserInfoDefault(presenter: BasePresenter, view: Contact.UserInfoDataView?, mask: Int) {
            presenter.loadUserInfo(if (mask and 1 != 0) null else view, false)
        }

        /** Pay pages: the activation report (see reportActivation), sent when the page opens. */
        @JvmStatic
        fun prepare(context: Context, isFromBegin: Boolean) {
            reportActivation(context, isFromBegin)
        }

        /** Guide pages: the activation report (see reportActivation), sent when the page opens. */
        @JvmStatic
        fun initReport(context: Context, isFromBegin: Boolean) {
            reportActivation(context, isFromBegin)
        }

        /**
         * The like value travels as a decimal string, for example 1 becomes "1". The !! on the
         * encrypted parameters throws before anything is sent if encryption gives null.
         */
        @JvmStatic
        fun reportFeedback(isLike: Int, taskId: String, feedbackInfo: String) {
            val encryptContextParams = CryptoUtils.encryptContextParams(
                AppLifecycleManager.getCurrentActivity()
            )
            val body = FormBody.Builder()
                .add("appCode", "deepvideoai")
                .add("feedBack", feedbackInfo)
                .add("likeOrDislike", isLike.toString())
                .add("param", encryptContextParams!!)
                .add("taskId", taskId)
                .build()
            DataService.postEnqueue(
                "https://app.service.example/papp/likeordislike",
                body,
                ActivityHandlerCallback()
            )
        }

        /**
         * The form sends only content, with no app code or encrypted parameters. defineParam never
         * goes to the server; it only reaches ReportTaskCallback together with content.
         */
        @JvmStatic
        fun reportTask(callback: Contact.ReportTaskDataView, defineParam: String, content: String) {
            val okHttpClient = DataService.getOkHttpClient()
            val body = FormBody.Builder()
                .add("content", content)
                .build()
            okHttpClient.newCall(
                Request.Builder().post(body)
                    .url("https://app.service.example/papp/ai_video/report_task")
                    .addHeader("Content-Type", "text/plain").build()
            ).enqueue(ReportTaskCallback(callback, defineParam, content))
        }

        /**
         * The request goes out only once the device group matches isFromBegin and no earlier
         * activation has succeeded. For example, a device in the fixed brand list with isFromBegin
         * true sends, the same device with false returns, and any other device sends only with
         * false. Success is stored only inside the asynchronous response handler.
         */
        @JvmStatic
        fun reportActivation(context: Context, isFromBegin: Boolean) {
            PlaybackStats.getBrand()
            ConfigPreferences.getInstance()
            val activeUserReport: Boolean =
                ConfigPreferences.getPreferences().getBoolean("active_user_report", false)
            val isDevice: Boolean = this.isOemBrandDevice
            // OEM-brand devices report only when isFromBegin is true, other devices only when it is false
            if ((!isFromBegin && isDevice) || (isFromBegin && !isDevice)) {
                return
            }
            // The flag is set only after a response with code 1, so every call that passes the
            // check above sends again until the server accepts one.
            if (activeUserReport) {
                return
            }
            // need_active_request is set to true before the request is sent, and nothing in this
            // class sets it back.
            ConfigPreferences.getPreferences().edit().putBoolean("need_active_request", true)
                .apply()
            val okHttpClient = DataService.getOkHttpClient()
            val activationParams = CryptoUtils.buildActivationParams(context)
            // The activation parameters are turned into a string and encrypted to hex; the !!
            // throws on the calling thread if encryption returns null, and then no request is
            // made.
            val encryptedHex = CryptoUtils.aesEncryptHex(activationParams.toString())

            val b = FormBody.Builder()
            val body = b.add("param", encryptedHex!!).add(
                "appCode",
                "deepvideoai"
            ).build()
            // The callback runs on OkHttp's thread, so only preferences and UserManage are touched
            // there, not any view.
            okHttpClient.newCall(
                Request.Builder().post(body)
                    .url("https://callback.service.example/tracking/activate")
                    .addHeader("Content-Type", "text/plain").build()
            ).enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    e.printStackTrace()
                    UserManage.reportRequestError("activate", e.message)
                }

                override fun onResponse(call: Call, response: Response) {
                    val body = response.body!!
                    val result = body.string()
                    try {
                        val json = JSONObject(result)
                        // A missing code reads as 0, which counts as a failure and is reported
                        // with the detail "&code=0".
                        val code = json.optInt("code", 0)
                        val msg = json.optString("msg", "")
                        // Only code 1 stores active_user_report, which stops later calls at the
                        // check above.
                        if (code == 1) {
                            ConfigPreferences.getPreferences().edit()
                                .putBoolean("active_user_report", true)
                                .apply()
                        } else {
                            UserManage.reportRequestErrorDetail(
                                "activate",
                                msg,
                                "&code=$code"
                            )
                        }
                    } catch (e: Exception) {
                        // A body that is not valid JSON ends here with nothing stored and nothing
                        // reported, so the next qualifying call sends again.
                        e.message
                    }
                }
            })
        }

        /**
         * Posts the video feedback with no encrypted parameters or app code. Network failures go
         * to UserManage under "like_or_dislike", while any HTTP response is read and ignored.
         */
        @JvmStatic
        fun reportVideoFeedback(
            feedbackInfo: String,
            like: String,
            step: String,
            taskId: String
        ) {
            val okHttpClient = DataService.getOkHttpClient()
            val body = FormBody.Builder()
                .add("feedbackInfo", feedbackInfo)
                .add("likeOrDislike", like)
                .add("step", step)
                .add("taskId", taskId)
                .build()
            okHttpClient.newCall(
                Request.Builder().post(body)
                    .url("https://app.service.example/papp/ai_video/like_or_dislike")
                    .addHeader("Content-Type", "text/plain").build()
            ).enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    e.printStackTrace()
                    UserManage.reportRequestError("like_or_dislike", e.message)
                }

                override fun onResponse(call: Call, response: Response) {
                    val body = response.body!!
                    // Calling string() reads the whole body, and OkHttp closes the response body
                    // once it has been read this way.
                    body.string()
                }
            })
        }

        /**
         * OkHttp calls onResponse for any HTTP status, so the stored draw id and picture type are
         * reset even if the server rejects the report. A network failure only logs, leaving both
         * values in place.
         */
        @JvmStatic
        fun reportPaymentTrigger(promptId: String, taskId: String) {
            val encryptContextParams = CryptoUtils.encryptContextParams(
                AppLifecycleManager.getCurrentActivity()
            )

            val body = FormBody.Builder()
                .add("acsparam", encryptContextParams!!)
                .add("appCode", "deepvideoai")
                .add("collectionId", promptId)
                .add("taskId", taskId)
                .build()

            DataService.postEnqueue(
                "https://app.service.example/papp/ai_img/trigger_payment",
                body,
                object : Callback {
                    override fun onFailure(call: Call, e: IOException) {
                        Log.e("reportTest", "上报失败" + e.message)
                    }

                    override fun onResponse(call: Call, response: Response) {
                        // commit writes the empty draw id to disk synchronously on OkHttp's thread
                        // before the picture type is reset.
                        ConfigPreferences.getPreferences().edit()
                            .putString("RECORD_LAST_DRAWID", "")
                            .commit()
                        ConfigPreferences.setLastCreatePictureType(0)
                        Log.e("reportTest", "上报成功")
                    }
                })
        }

        /**
         * Sends the image feedback with the encrypted context, the app code, the text, the task id
         * and the status as a decimal string. ImageFeedbackCallback handles the answer.
         */
        @JvmStatic
        fun reportImageFeedback(likeStatus: Int, taskId: String, feedbackInfo: String) {
            val current =
                AppLifecycleManager.getCurrentActivity()
            val encryptContextParams = CryptoUtils.encryptContextParams(
                current
            )
            UserManage.getAssistantName()
            val formBody = FormBody.Builder()
                .add("acsparam", encryptContextParams!!)
                .add("appCode", "deepvideoai")
                .add("feedbackInfo", feedbackInfo)
                .add("taskId", taskId)
            val body = formBody.add("likeOrDislike", likeStatus.toString()).build()
            DataService.postEnqueue(
                "https://app.service.example/papp/ai_img/like_or_dislike",
                body,
                ImageFeedbackCallback()
            )
        }

        /**
         * Works like reportImageFeedback, but sends chatId and the field name likeStatus, goes to
         * the chat feedback endpoint, and lets Consumer2 handle the answer.
         */
        @JvmStatic
        fun reportChatFeedback(
            chatId: String,
            feedbackInfo: String,
            likeStatus: Int,
            id: String
        ) {
            val current =
                AppLifecycleManager.getCurrentActivity()
            val encryptContextParams = CryptoUtils.encryptContextParams(
                current
            )
            UserManage.getAssistantName()
            val formBody = FormBody.Builder()
                .add("acsparam", encryptContextParams!!)
                .add("appCode", "deepvideoai")
                .add("feedbackInfo", feedbackInfo)
                .add("chatId", chatId)
            val body = formBody.add("likeStatus", likeStatus.toString()).build()
            DataService.postEnqueue(
                "https://app.service.example/papp/ai_box/like_or_dislike",
                body,
                Consumer2()
            )
        }

        /**
         * The group is five fixed lowercase brand names compared exactly and case-sensitively. A
         * device counts only if PlaybackStats.getBrand returns one of those strings character for
         * character. reportActivation reads this to decide which isFromBegin value may send.
         */
        @JvmStatic
        val isOemBrandDevice: Boolean
            get() {
                val brand = PlaybackStats.getBrand()
                return brand == "vivo" || brand == "oppo" || brand == "huawei" || brand == "xiaomi" || brand == "honor"
            }
    }
}
