/*
 * Applies a user-info reply. On code 1 it copies many server fields into the stored user bean and
 * preferences: VIP state, per-feature point prices, feature switches, tokens and phone numbers. It
 * works out whether VIP has run out, resets daily usage counts on a new day, and only then
 * notifies the view. Most field groups re-read the bean from UserManage and save it right after
 * the assignment. Any other code, and a transport failure, report the error and pass a null user
 * to the view.
 */
package com.tormetra.baselib.base

import adapter.ResultCallback
import android.text.TextUtils
import app.ai.model.HomeTab
import com.tormetra.baselib.entities.UserInfoEntity
import com.tormetra.baselib.mgr.UserManage
import com.tormetra.baselib.net.Contact
import com.tormetra.baselib.net.HttpResult
import com.tormetra.baselib.utils.ConfigPreferences
import java.text.SimpleDateFormat
import java.util.Objects
import json.JsonParser

/**
 * view may be null, and every view call uses ?. so the stored updates still run without a
 * listener. configPreferences is required because the VIP flag is written through it.
 */
class UserInfoResultCallback(
    private val view: Contact.UserInfoDataView?,
    private val configPreferences: ConfigPreferences
) : ResultCallback<Any?>(view) {


    /**
     * Only code 1 counts as success here. This differs from the sibling callbacks, where code 0 is
     * the error case.
     */
    override fun onSuccess(data: Any?) {
        val result = data as HttpResult<*>
        result.toString()
        Objects.toString(result.result)

        val parser = JsonParser()
        JsonParser.dump(result)
        val code = result.code
        if (code == 1) {
            // If the code is 1 but the result is null, the whole also block is skipped: nothing is
            // stored, nothing is reported and the view is not called.
            val user = result.result as UserInfoEntity?
            user?.also {
                val pUserQuateTorExpVO = user.pUserQuateTorExpVO
                val vipType: Int = user.vipType
                // The VIP type goes into the preferences from ConfigPreferences.getPreferences().
                // The VIP flag below goes through the injected configPreferences instead.
                ConfigPreferences.getPreferences().edit().putInt("SP_KEY_USER_VIP_TYPE", vipType).apply()
                val offRefund = user.offRefund
                val userBean = UserManage.getUserBean()
                // offRefund is copied as is. Like most groups below, it is followed straight away
                // by saveUserBean.
                userBean.offRefund = offRefund
                UserManage.saveUserBean()
                val show_first_greet = user.isShowGreet
                UserManage.getUserBean().isShowGreet = show_first_greet
                UserManage.saveUserBean()
                val kfLink = user.kfLink
                UserManage.getUserBean().kfLink = kfLink
                UserManage.saveUserBean()
                val showReplaceVip = user.showReplaceVip
                UserManage.getUserBean().showReplaceVip = showReplaceVip
                UserManage.saveUserBean()
                val show_shut_down_tip = user.show_shut_down_tip //关机弹窗
                val shut_down_tip = user.shut_down_tip
                UserManage.getUserBean().let {
                    // The server sends an int, and only 1 turns the shutdown tip on; 0 or 2 give
                    // false.
                    it.show_shut_down_tip = show_shut_down_tip == 1
                    it.shut_down_tip = shut_down_tip
                }
                UserManage.saveUserBean()
                val isVip = user.isVip
                // The VIP flag is kept in configPreferences rather than on the user bean.
                configPreferences.setBornVip(isVip)
                var hadExpiredVip = false
                var expiredDays: Long = 0
                // The VIP end time and registration time arrive as strings. If either is empty,
                // the expiry check below is skipped.
                val endDate: String = user.getVipExpireTime()
                val startDate: String = user.regTime
                val now = System.currentTimeMillis()
                // When this check is skipped, hadOutVipTime is not touched and keeps its earlier
                // stored value.
                if (!TextUtils.isEmpty(endDate) && !TextUtils.isEmpty(startDate)) {
                    val formatter = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                    var startTimestamp: Long = 0
                    var endTimestamp: Long = 0
                    try {
                        // Both strings must match yyyy-MM-dd HH:mm:ss. A parse failure is printed
                        // and leaves that timestamp at 0.
                        endTimestamp = formatter.parse(endDate).getTime()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    val formatter1 = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                    try {
                        startTimestamp = formatter1.parse(startDate).getTime()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    val userBean1 = UserManage.getUserBean()
                    // The flag is reset to false before the comparison, so a later end time clears
                    // an expiry stored earlier.
                    userBean1.hadOutVipTime = false
                    UserManage.saveUserBean()
                    // An end time not after registration counts as not expired, and so does an end
                    // that failed to parse (0). Example: start 1,000, end 5,000, now 6,000 gives
                    // hadOutVipTime true; with now 4,000 it stays false.
                    if (endTimestamp > startTimestamp) {
                        hadExpiredVip = now > endTimestamp
                        if (hadExpiredVip) {
                            val userBean2 = UserManage.getUserBean()
                            userBean2.hadOutVipTime = true
                            UserManage.saveUserBean()
                        }
                    }
                }

                val formatter = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                var startTimestamp: Long = 0
                try {
                    startTimestamp = formatter.parse(startDate).getTime()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                expiredDays = (now - startTimestamp) / 1000 / 60 / 60
                val refundCount = user.refundCount
                val userBean11 = UserManage.getUserBean()
                userBean11.refundCount = refundCount
                UserManage.saveUserBean()
                // Only isNewUser 1 marks a new user; any other value stores false.
                val isNewUser = user.isNewUser == 1
                val userBean22 = UserManage.getUserBean()
                userBean22.hadNewUser = isNewUser
                UserManage.saveUserBean()
                val userPoints = user.points
                val userBean3 = UserManage.getUserBean()
                userBean3.userPoints = userPoints
                UserManage.saveUserBean()
                val isProMode = user.isProMode
                val checkWordNum = user.checkWordNum
                val userBean4 = UserManage.getUserBean()
                userBean4.isProMode = isProMode
                userBean4.checkWordNum = checkWordNum
                UserManage.saveUserBean()
                val threeImgSwitch = user.threeImgSwitch
                val hailuoSwitch = user.hailuoSwitch
                val needCropping = user.needCropping
                val userBean5 = UserManage.getUserBean()
                userBean5.threeImgSwitch = threeImgSwitch
                userBean5.hailuoSwitch = hailuoSwitch
                userBean5.needCropping = needCropping
                UserManage.saveUserBean()
                val douBaoModel = user.douBaoModel
                val scriptModelValV2 = user.scriptModelValV2
                val userBean6 = UserManage.getUserBean()
                userBean6.scriptModelValV2 = scriptModelValV2
                userBean6.douBaoModel = douBaoModel
                UserManage.saveUserBean()
                val melteFenTextPerPoints = user.promoVideoTextPoints
                val userBean8 = UserManage.getUserBean()
                userBean8.melteFenTextPerPoints = melteFenTextPerPoints
                UserManage.saveUserBean()

                val aiChatFilePoints = user.chatFileConsumerPoints
                val aiChatPerImgPoints = user.chatImgConsumerPoints
                val userBean9 = UserManage.getUserBean()
                userBean9.chatFileConsumerPoints = aiChatFilePoints
                userBean9.chatImgConsumerPoints = aiChatPerImgPoints
                UserManage.saveUserBean()

                //是否上报支付事件
                val isReportPayment = user.isReportPayment
                val userBean10 = UserManage.getUserBean()
                userBean10.isReportPayment = isReportPayment
                UserManage.saveUserBean()

                //是否展示深度推理
                val showDeepSeek = user.showDeepSeek
                val userBean11_1 = UserManage.getUserBean()
                userBean11_1.showDeepSeek = showDeepSeek
                UserManage.saveUserBean()

                //pika
                val pikaSwitch = user.pikaSwitch
                val userBean14 = UserManage.getUserBean()
                userBean14.pikaSwitch = pikaSwitch
                UserManage.saveUserBean()

                //通用点数
                val generateAiDancePoints = user.generateZaltaRelPoints
                val userBean15 = UserManage.getUserBean()
                userBean15.aiZaltaRelPoints = generateAiDancePoints
                UserManage.saveUserBean()

                val imgEnhance = user.imgEnhanceConsumerPoints
                with(UserManage.getUserBean()) {
                    imgEnhanceConsumerPoints = imgEnhance
                    UserManage.saveUserBean()
                }

                val imgRedraw = user.imgPartRedrawConsumerPoints
                with(UserManage.getUserBean()) {
                    imgRedrawConsumerPoints = imgRedraw
                    UserManage.saveUserBean()
                }

                val aiDrawImg2ImgPoints = user.imgToImgConsumerPoints
                val userBean12 = UserManage.getUserBean()
                userBean12.aiDrawImg2ImgPoints = aiDrawImg2ImgPoints
                UserManage.saveUserBean()

                val aiDrawHaiBaoPoints = user.haiBaoImgConsumerPoints
                val userBean13 = UserManage.getUserBean()
                userBean13.aiDrawHaiBaoPoints = aiDrawHaiBaoPoints
                UserManage.saveUserBean()

                val aiDrawPerPoints = user.generateImgConsumerPoints
                val userBean16 = UserManage.getUserBean()
                userBean16.aiDrawPerPoints = aiDrawPerPoints
                UserManage.saveUserBean()

                val aiMusicPoints = user.generateAudioConsumerPoints
                val userBean17 = UserManage.getUserBean()
                userBean17.aiMusicPoints = aiMusicPoints
                UserManage.saveUserBean()

                val aiProductExplainVideoConsumerPoints =
                    user.aiProductExplainVideoConsumerPoints
                val userBean16_1 = UserManage.getUserBean()
                userBean16_1.aiProductExplainVideoConsumerPoints =
                    aiProductExplainVideoConsumerPoints
                UserManage.saveUserBean()

                val aiMusclePoints = user.generateImgMuscleConsumerPoints
                val userBean18 = UserManage.getUserBean()
                userBean18.aiMusclePoints = aiMusclePoints
                UserManage.saveUserBean()

                val elvoLiaPoints = user.generatePPTConsumerPoints
                val userBean22_1 = UserManage.getUserBean()
                userBean22_1.elvoLiaPoints = elvoLiaPoints
                UserManage.saveUserBean()

                //爆款商品&爱风格模式
                val productVideoConsumerPoints = user.productVideoConsumerPoints
                val aiWishVideoConsumerPoints = user.aiWishVideoConsumerPoints
                val userBean19 = UserManage.getUserBean()
                userBean19.productVideoConsumerPoints = productVideoConsumerPoints
                userBean19.aiWishVideoConsumerPoints = aiWishVideoConsumerPoints
                UserManage.saveUserBean()

                //AiGreet
                val aiGreetPerPoints = user.greetConsumerPoints
                val userBean20 = UserManage.getUserBean()
                userBean20.greetConsumerPoints = aiGreetPerPoints
                UserManage.saveUserBean()

                //tg 开关
                val tgSwitch = user.tgSwitch
                val userBean21 = UserManage.getUserBean()
                userBean21.tgSwitch = tgSwitch
                UserManage.saveUserBean()

                //Ai真人出片
                val aiHumanVideoPoints = user.generateAiHumanPoints
                val aiHumanNewVideoPoints = user.generateNewAiHumanPoints
                val userBean23 = UserManage.getUserBean()
                userBean23.generateAiHumanPoints = aiHumanVideoPoints
                userBean23.generateNewAiHumanPoints = aiHumanNewVideoPoints
                UserManage.saveUserBean()


                //了音讯
                val mixVideoTextNumPerPoints = user.montage_text_points
                val userBean14_1 = UserManage.getUserBean()
                userBean14_1.mixVideoTextNumPerPoints = mixVideoTextNumPerPoints
                UserManage.saveUserBean()

                //了音讯-简版
                val mixVideoSimpleTextNumPerPoints =
                    user.montage_text_abbreviation_points
                val userBean15_1 = UserManage.getUserBean()
                userBean15_1.mixVideoSimpleTextNumPerPoints = mixVideoSimpleTextNumPerPoints
                UserManage.saveUserBean()

                // Any istip other than 1 counts as read, so 2 is treated the same as 0.
                val hadReadTips = user.istip != 1 //0 表示已读
                val userBean7 = UserManage.getUserBean()
                userBean7.hadReadTips = hadReadTips
                UserManage.saveUserBean()
                val scriptModelVal = user.scriptModelVal // 默认文稿模式
                val userBean24 = UserManage.getUserBean()
                userBean24.scriptModelVal = scriptModelVal
                UserManage.saveUserBean()

                // The voice token and app id, the picture token and the content-check key pair all
                // come from the nested pUserQuateTorExpVO, not from the user object itself.
                val vcToken = pUserQuateTorExpVO.voice_token
                val vcAppId = pUserQuateTorExpVO.voice_appid
                val userBean24_1 = UserManage.getUserBean()
                userBean24_1.voiceComposeTk = vcToken
                userBean24_1.voiceAppId = vcAppId
                UserManage.saveUserBean()

                //同款次数
                val useSameNum = user.useSameNum
                // The same-style use count is stored through its own UserManage setter, not as a
                // bean field followed by saveUserBean.
                UserManage.setUserSameNum(useSameNum)

                val picTK = pUserQuateTorExpVO.pic_token
                val userBean25 = UserManage.getUserBean()
                userBean25.baiduChatTk = picTK
                UserManage.saveUserBean()

                //阿里内容安全密钥
                val aliCheckKeyId = pUserQuateTorExpVO.ali_riskKey
                val userBean26 = UserManage.getUserBean()
                userBean26.aliCheckKeyId = aliCheckKeyId
                UserManage.saveUserBean()

                //阿里内容安全密钥
                val aliCheckKeySecret = pUserQuateTorExpVO.ali_riskSecret
                val userBean27 = UserManage.getUserBean()
                userBean27.aliCheckKeySecret = aliCheckKeySecret
                UserManage.saveUserBean()

                if (UserManage.isNewDay()) {
                    //是新的一天，使用次数需要清零
                    UserManage.recordFuncUse(UserManage.funcIdA, 0)
                    UserManage.recordFuncUse(UserManage.funcIdB, 0)
                    UserManage.recordFuncUse(UserManage.funcIdD, 0)
                    UserManage.recordFuncUse(UserManage.funcIdM, 0)
                    UserManage.recordFuncUse(UserManage.funcIdN, 0)
                    UserManage.recordFuncUse(UserManage.funcIdP, 0)
                    UserManage.recordFuncUse(UserManage.funcIdQ, 0)
                    //是新的一天，模仿添加时，图片、视频是否showXxx也要还原
                    val userBean28 = UserManage.getUserBean()
                    userBean28.hadImitationUploadPicNotRemind = false

                    val userBean29 = UserManage.getUserBean()
                    userBean29.hadImitationUploadVideoNotRemind = false

                    val userBean30 = UserManage.getUserBean()
                    // lastUseTimeMillis is stamped only when a new day is detected.
                    userBean30.lastUseTimeMillis = System.currentTimeMillis()
                    UserManage.saveUserBean()
                }

                // These two calls run after the new-day reset. On a new day, the server's video
                // and drawing counts are therefore the last values recorded for these tabs.
                UserManage.recordFuncUse(HomeTab.AI_VIDEO.id, pUserQuateTorExpVO.useVideo)
                UserManage.recordFuncUse(HomeTab.AI_DRAWING.id, pUserQuateTorExpVO.usePic)

                // An empty color is replaced on the entity itself, so both the stored bean and the
                // user passed to the view carry the fallback.
                if (TextUtils.isEmpty(user.payCloseColor)) {
                    user.payCloseColor = "#3E3B3B"
                }
                val payCloseColor = user.payCloseColor
                val userBean31 = UserManage.getUserBean()
                userBean31.payCloseColor = payCloseColor
                UserManage.saveUserBean()

                val phoneNum = user.phoneNum
                // Both the plain and the ciphertext phone numbers are stored, each exactly as the
                // server sent it.
                val ciphertextPhoneNum = user.ciphertextPhoneNum
                val us = UserManage.getUserBean()
                us.phoneNum = phoneNum
                us.ciphertextPhoneNum = ciphertextPhoneNum
                UserManage.saveUserBean()

                // The view is told last, after every field above has been stored, so it can read
                // the updated bean and preferences.
                view?.onUserInfoResult(user, result.msg, result.code, result.isUpdate)
            }
        } else {
            // Any code other than 1 is reported with the actual code in the detail, and the view
            // gets a null user along with the reply's message and isUpdate.
            UserManage.reportRequestErrorDetail("getuserinfo", result.msg, "&code=$code")
            view?.onUserInfoResult(null, result.msg, result.code, result.isUpdate)
        }

    }

    override fun onFailure(message: String?) {
        // A transport failure reaches the view as code 0 and isUpdate 0 with the failure message.
        view?.onUserInfoResult(null, message, 0, 0)
        UserManage.reportRequestError("getuserinfo", message)
    }

}
