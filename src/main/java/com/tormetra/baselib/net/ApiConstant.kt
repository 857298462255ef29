/*
 * Holds the string constants a networking layer needs: two base hosts, many endpoint paths, some
 * absolute URLs on other hosts, header names, a content type and request parameter keys. Relative
 * entries start with "/" and have no host, so each must be added to a base such as BASE_URL before
 * a request can go out. Entries that have a scheme are complete on their own. Every member is a
 * compile-time constant except isRegister, the one mutable flag in the object. A changed value
 * points at a different route or field name.
 */
package com.tormetra.baselib.net

/**
 * Declared as an object, so there is one instance, created on first use. Its const members are
 * resolved at compile time and need no instance, so only isRegister depends on the object being
 * initialized.
 */
object ApiConstant {

    /**
     * Primary host, with a scheme and no trailing slash. Because every relative path here starts
     * with "/", plain joining such as BASE_URL + USER_INFO gives the host followed by
     * /papp/getuserinfo, with no doubled separator.
     */
    const val BASE_URL = "https://app.videoservice.example"

    /**
     * A second host, separate from BASE_URL and also without a trailing slash. No path in this
     * object names its host, so the caller chooses between the two.
     */
    const val BASE_PPT_URL = "https://pptapi2.videoservice.example"

    /**
     * Full page URLs with a query string. Unlike the paths below, they need no base and can be
     * opened as they are.
     */
    const val USER_PROTOCOL = "https://xy.videoservice.example/AiUserAgreement?a=deepvideoai"

    const val PRIVACY_POLICY = "https://xy.videoservice.example/privacyAgreement?a=deepvideoai&t=5"
    /**
     * The agreement pages share one host and differ only in path and query, so moving the host
     * means editing each of these five values.
     */
    const val SDK_List_URL = "https://xy.videoservice.example/SdkPrivacy?a=deepvideoai"
    const val VIP_PROTOCOL = "https://xy.videoservice.example/vipAgreement?a=deepvideoai"
    const val Pay_VIP_PROTOCOL = "https://xy.videoservice.example/PayAgreement?a=deepvideoai"

    const val VIP_SIGN_GIVE_POINTS = "/papp/vipsigngivepoints"

    /**
     * The /v2/ segment separates this route from AICHAT_ANSWER further down, which ends in
     * /papp/ai_box/send_msg without it. They are two routes, not aliases.
     */
    const val AICHAT_DS_ANSWER = "/papp/ai_box/v2/send_msg"

    /**
     * Paths under /papp/ai_img/ form one group. Creating a task here and reading its progress
     * through QUERY_PICTURE_STATE use different routes under the same prefix.
     */
    const val CREATE_PICTURE_TASK = "/papp/ai_img/start_draw"

    const val QUERY_PICTURE_WORDS = "/papp/ai_img/query_pre_words_random"

    const val QUERY_PICTURE_EXAMPLE_WORDS = "/papp/ai_img/query_pre_words"

    const val RECORD_IMAGE_LIKE_STATE = "/papp/ai_img/like_or_dislike"

    /**
     * RECORD_IMAGE_LIKE_STATE and RECORD_LIKE_STATE share their last segment but sit under ai_img
     * and ai_box, so the prefix alone decides which route is reached.
     */
    const val RECORD_LIKE_STATE = "/papp/ai_box/like_or_dislike"

    const val QUERY_PICTURE_STATE = "/papp/ai_img/query_schedule"

    const val picture_result = "/papp/ai_img/portfolio"

    /**
     * Absolute URL on a host other than BASE_URL. Putting a base in front of it would give an
     * invalid address, so it has to be used whole.
     */
    const val REPORT_APP = "https://callback.videoservice.example/service/reportapp"


    /**
     * EXT_GOODS_LIST and POINTS_GOODS_LIST differ from GOODS_LIST (/papp/listgoods) only by a word
     * inside the last segment. Each is its own route.
     */
    const val EXT_GOODS_LIST = "/papp/extlistgoods"

    const val POINTS_GOODS_LIST = "/papp/pointslistgoods"

    const val CALCULATE_POINTS = "/papp/ai_video/calculate_points"

    /**
     * The gameplay entries use two prefixes: seven sit under /papp/ai_gameplay_task/ and four
     * under /papp/ai_gameplay/. A new path has to go under the matching one.
     */
    const val ai_gameplay_customize_detail = "/papp/ai_gameplay_task/customize_detail"

    const val ai_gameplay_query_schedule = "/papp/ai_gameplay_task/query_schedule"

    const val ai_gameplay_del = "/papp/ai_gameplay_task/del"

    const val ai_gameplay_start_task = "/papp/ai_gameplay_task/start_task"

    const val ai_gameplay_report_click = "/papp/ai_gameplay/report_click"

    const val ai_gameplay_history_list = "/papp/ai_gameplay_task/history_list"

    const val ai_gameplay_timber_list = "/papp/ai_gameplay_task/timber_list"

    const val ai_gameplay_list = "/papp/ai_gameplay/list"

    const val ai_gameplay_detail = "/papp/ai_gameplay/detail"

    const val ai_gameplay_retry = "/papp/ai_gameplay_task/retry"

    const val ai_gameplay_guide_info = "/papp/ai_gameplay/guide_info"


    /**
     * All ten ppt entries share /papp/ai_ppt/. Only ai_ppt_template adds a /v2/ segment.
     */
    const val organize_outline = "/papp/ai_ppt/organize_outline"

    const val ppt_start_task = "/papp/ai_ppt/start_task"

    const val ppt_query_schedule = "/papp/ai_ppt/query_schedule"

    const val ppt_list = "/papp/ai_ppt/ppt_list"

    const val ppt_modify = "/papp/ai_ppt/modify"

    const val ppt_retry_task = "/papp/ai_ppt/retry_task"

    const val ai_ppt_inspiration = "/papp/ai_ppt/inspiration_list"

    const val ai_ppt_template = "/papp/ai_ppt/v2/template_list"

    const val ai_ppt_idea_report = "/papp/ai_ppt/report"

    const val ai_ppt_template_tags = "/papp/ai_ppt/template_tags"


    /**
     * This is the only ai_audio entry in this part of the file. The other /papp/ai_audio/ paths,
     * including QUERY_MUSIC_SCHEDULE, come further down.
     */
    const val ai_audio_query_schedule = "/papp/ai_audio/query_schedule"

    /**
     * Complete external URLs, each on its own host. They are used whole and take no relative path.
     */
    const val DOUBAO_CHAT = "https://ark.cn-beijing.volces.com/api/v3/chat/completions"

    const val BAIDU_CHAT = "https://aip.baidubce.com/rpc/2.0/ai_custom/v1/wenxinworkshop/chat/completions"

    /**
     * DH_PIC_ENHANCE and DH_ENHANCE_QUERY are absolute URLs on two different hosts.
     * DH_DEDUCT_POINTS between them is a relative path under /aicamera/, so the three DH entries
     * do not share one base.
     */
    const val DH_PIC_ENHANCE = "https://enhance-gateway.example/release/v1/pdfaction"

    const val DH_DEDUCT_POINTS = "/aicamera/deduct_points"

    const val DH_ENHANCE_QUERY = "https://api.duhuitech.com/q"

    /**
     * ENHANCE_REPORT and IMG_AUDIT also use the /aicamera/ prefix rather than /papp/.
     */
    const val ENHANCE_REPORT = "/aicamera/enhance_report"

    const val IMG_AUDIT = "/aicamera/img_audit"

    /**
     * Shares the /papp/ai_box/ prefix with AICHAT_ANSWER, AICHAT_RECOMMEND, create_context and
     * chat_filter_words.
     */
    const val CAHT_MESSAGE = "/papp/ai_box/sync_context"

    /**
     * Has a _v3 suffix in its last segment. CHECK_REPORT_V2 instead uses a /v2/ folder under
     * another prefix. The version marks are part of each route and cannot be swapped.
     */
    const val ALI_CHECK_REPORT_V3 = "/papp/ali/text_audit_v3"

    /**
     * CHECK_MARKET_COMMENT and REPORT_MARKET_COMMENT share REPORT_APP's host and, like it, are
     * used whole.
     */
    const val CHECK_MARKET_COMMENT = "https://callback.videoservice.example/service/commentconfig"

    const val REPORT_MARKET_COMMENT = "https://callback.videoservice.example/service/commentreport"

    const val CHECK_REPORT_V2 = "/papp/v2/record/audit_log"

    /**
     * GET_VERIFY and CHECK_VERIFY sit side by side under /papp/v2/. get_auth_code further down is
     * a separate route under /papp/replace_vip/.
     */
    const val GET_VERIFY = "/papp/v2/getauthcode"

    const val CHECK_VERIFY = "/papp/v2/checkcode"


    /**
     * Absolute URL on a host of its own, with an explicit port in the authority. The port is part
     * of the value, so a request on the default port would not reach this endpoint.
     */
    const val LOG_DUAN_TIAN = "https://log.translog.example:8082/translationao"

    /**
     * Uses the /translation/ prefix instead of /papp/.
     */
    const val VOICE_TO_WORD = "/translation/voice_to_word"

    /**
     * Differs from IMG_AUDIT in prefix, with /papp/batch/ in place of /aicamera/.
     */
    const val MULTIPLE_IMAGE_AUDIT = "/papp/batch/img_audit"

    const val CAHT_REPORT_REFUSE = "/papp/ai_box/review_refusal_report"


    /**
     * Nested objects group names by kind, so callers write forms such as
     * ApiConstant.Headers.authorization. In this object each value equals its constant name, case
     * included.
     */
    object StsArParams {
        const val Action = "Action"
        const val Version = "Version"
        const val RoleTrn = "RoleTrn"
        const val RoleSessionName = "RoleSessionName"
    }

    /**
     * The standard MIME type for multipart form bodies, stored here without a boundary parameter.
     */
    object ContentType {
        const val multipart_form_data = "multipart/form-data"
    }

    /**
     * Header field names. HTTP compares header names without regard to case, so the capitalization
     * here does not change which header is meant.
     */
    object Headers {
        const val authorization = "Authorization"
        const val userAgent = "User-Agent"
        const val contentType = "Content-Type"
        const val xBceDate = "x-bce-date"
    }

    /**
     * Request parameter keys. Most values match their constant name, but several do not:
     * goodsGroupId holds "goodsgroupId", accessToken holds "access_token" and timeSpan holds
     * "timespan". Read the value, not the name, when matching a server field.
     */
    object Params {
        const val type = "type"
        const val videoIds = "videoIds"
        const val token = "token"
        const val sort = "sort"
        const val size = "size"
        const val page = "page"
        const val pageSize = "pageSize"
        const val v = "v"
        const val sessionId = "sessionId"
        const val goodsGroupId = "goodsgroupId"
        const val id = "id"
        const val accessToken = "access_token"
        const val acsparam = "acsparam"
        const val key = "key"
        const val ids = "ids"
        const val prompt = "prompt"
        const val promptId = "promptId"
        const val promptType = "promptType"
        const val imgUrl = "imgUrl"
        const val imgList = "imgList"
        const val imgDescription = "imgDescription"
        const val imgStyle = "imgStyle"
        const val genType = "genType"
        const val model = "model"
        const val mode = "mode"
        const val videoSize = "videoSize"
        const val schedule = "schedule"
        const val currentSchedule = "currentSchedule"
        const val isInternet = "isInternet"
        const val showFigureUrl = "showFigureUrl"
        const val videoId = "videoId"
        const val feedbackInfo = "feedbackInfo"
        const val isInput = "isInput"
        const val videoStyle = "videoStyle"
        const val isPre = "isPre"
        const val ownScript = "ownScript"
        const val script = "script"
        const val userFiles = "userFiles"
        const val userDescription = "userDescription"
        const val apiVersion = "apiVersion"
        const val channel = "channel"
        const val chatId = "chatId"
        const val collectionId = "collectionId"
        const val collectionType = "collectionType"
        const val appCode = "appCode"
        const val clientId = "clientId"
        const val absoluteMusic = "absoluteMusic"
        const val aiText = "aiText"
        const val addSub = "addSub"
        const val reserveSubtitlePositionVal = "reserveSubtitlePositionVal"
        const val fontSize = "fontSize"
        const val status = "status"
        const val auditStatus = "auditStatus"
        const val fontColor = "fontColor"
        const val borderColor = "borderColor"
        const val backgroundSoundId = "backgroundSoundId" //音乐id
        const val mainKey = "mainKey"
        const val content = "content"
        const val tag = "tag"
        const val eventid = "eventid"
        const val userCode = "userCode"
        const val code = "code"
        const val num = "num"
        const val contextId = "contextId"
        const val chatTag = "chatTag"
        const val description = "description"
        const val rhythm = "rhythm"
        const val figureUrl = "figureUrl"
        const val taskId = "taskId"
        const val taskIds = "taskIds"
        const val voiceUrl = "voiceUrl"
        const val timbreId = "timbreId"
        const val singId = "singId"
        const val scene = "scene"
        const val sameId2 = "sameId2"
        const val sameId3 = "sameId3"
        const val imgOrVideoUrl1 = "imgOrVideoUrl1"
        const val imgOrVideoUrl2 = "imgOrVideoUrl2"
        const val imgOrVideoUrl3 = "imgOrVideoUrl3"
        const val processPartFile = "processPartFile"
        const val text = "text"
        const val timberId = "timberId"
        const val url = "url"
        const val audioFile = "audioFile"
        const val audioId = "audioId"
        const val feedBack = "feedBack"
        const val bgmId = "bgmId"
        const val bagSoundId = "bagSoundId"
        const val bagAudioId = "bagAudioId"
        const val likeOrDislike = "likeOrDislike"
        /**
         * processPartFile1 and processPartFile2 are keys separate from processPartFile, so sending
         * one in place of another fills a different field.
         */
        const val processPartFile1 = "processPartFile1"
        const val processPartFile2 = "processPartFile2"
        const val isNew = "isNew"
        const val isAi = "isAi"
        const val newVersion = "newVersion"
        const val userMsg = "userMsg"
        const val audioType = "audioType"
        /**
         * Holds the same string as timespan below, so both constants write one key. A map keyed by
         * these strings keeps only the last value put under either.
         */
        const val timeSpan = "timespan"
        /**
         * Unlike their neighbours, these two values are snake_case words, not the camelCase form
         * of the constant name.
         */
        const val requestClickType = "click_request"
        const val requestNormalType = "normal_request"
        const val clickFunName = "clickFunName"
        const val clickName = "clickName"
        const val buttonName = "buttonName"
        const val triggerFunName = "triggerFunName"
        const val funType = "funType"
        const val originalImgFile = "originalImgFile"
        const val originalFile = "originalFile"
        const val sign = "sign"
        const val resultImg = "resultImg"
        const val scriptContent = "scriptContent"
        const val updateType = "updateType"
        const val timberType = "timberType"
        const val modifyType = "modifyType"
        const val ttId = "ttId"
        const val scriptId = "scriptId"
        const val imgUrl1 = "imgUrl1"
        const val imgUrl2 = "imgUrl2"
        const val imgUrl3 = "imgUrl3"
        const val sceneKey = "sceneKey"
        /**
         * Has the same Kotlin name as Headers.contentType but a different value ("contentType"
         * against "Content-Type"), so code that imports both nested objects must qualify the name.
         */
        const val contentType = "contentType"
        const val param = "param"
        const val eventids = "eventids"
        const val userImgs = "userImgs"
        const val isAbbreviated = "isAbbreviated"
        const val userContent = "userContent"
        const val isPass = "isPass"
        const val timbreType = "timbreType"
        const val labelContent = "labelContent"
        const val reason = "reason"
        const val reportType = "reportType"
        const val reportContent = "reportContent"
        const val reportDescription = "reportDescription"
        const val reportImgs = "reportImgs"
        const val speechSpeed = "speechSpeed"
        const val speechEmotion = "speechEmotion"
        const val speechPitch = "speechPitch"
        const val inspiration = "inspiration"
        const val questionsNum = "questionsNum"
        const val scriptIds = "scriptIds"
        const val useEngineType = "useEngineType"
        const val lensContent = "lensContent"
        const val lastPrompts = "lastPrompts"
        const val lastId = "lastId"
        const val lastTime = "lastTime"
        const val modelImgUrl = "modelImgUrl"
        const val productImgUrl = "productImgUrl"
        const val prompts = "prompts"
        const val musicGenre = "musicGenre"
        const val musicEmotions = "musicEmotions"
        /**
         * likeStatus and likeOrDislike are different keys. Each endpoint expects whichever one it
         * expects; this object does not link them.
         */
        const val likeStatus = "likeStatus"
        /**
         * The only entry with an explicit String type. As a const val its type would be String
         * either way.
         */
        const val answer: String = "answer"
        const val tradeNo = "tradeNo"
        const val isAllRefund = "isAllRefund"
        const val originalImg = "originalImg"
        const val checkContent = "checkContent"
        const val auditResult = "auditResult"
        const val checkResult = "checkResult"
        const val sessionIds = "sessionIds"
        const val isAgreement = "isAgreement"
        const val customizeExtId = "customizeExtId"
        const val gameplayId = "gameplayId"
        const val templateId = "templateId"
        const val file = "file"
        const val fileList = "fileList"
        const val timbre = "timbre"
        const val tempContext = "tempContext"
        const val subKey = "subKey"
        const val mainSceneKey = "mainSceneKey"
        const val level = "level"
        const val userText = "userText"
        const val gender = "gender"
        const val wishContent = "wishContent"
        const val isPromoVideo = "isPromoVideo"

        const val isTest = "isTest"
        const val uniqueId = "uniqueId" //用户标识
        const val timespan = "timespan"
        const val isPassAudit = "isPassAudit"
        const val figureId = "figureId"
        const val docUrl = "docUrl"
        const val payType = "payType"
        const val price = "price"

        const val title = "title"
        /**
         * Differs from feedBack only by the capital B. The two strings are not equal, so each one
         * fills a different field.
         */
        const val feedback = "feedback"
        const val imgSize = "imgSize"
        const val isThink = "isThink"
        const val instrument = "instrument"
        const val subtitlePosition = "subtitlePosition"

    }


    /*聊天目录*/
    const val CHAT_CATALOGUE = "/papp/getchatdir"
    /*聊天场景*/
    const val CHAT_SCENE = "/papp/getchatscene"

    /*AI回复接口*/
    const val AICHAT_ANSWER = "/papp/ai_box/send_msg"

    const val AICHAT_RECOMMEND = "/papp/ai_box/send_recommend_msg"
    const val FUNCTION_TAB = "/papp/aifunctiontab"
    /**
     * An alias with the same value as BASE_URL. Because both are const, a change to BASE_URL
     * carries over to this one at the next build.
     */
    const val REAL_BASE_URL = BASE_URL
    /**
     * Placed next to the ai_box paths, but this route is under /papp/ai_img/.
     */
    const val REPORT_EXAMPLE_DATA = "/papp/ai_img/trigger_payment"


    /**
     * TOOLS_CATALOGUE and TOOLS_SCENE follow the same get…dir and get…scene pattern as
     * CHAT_CATALOGUE and CHAT_SCENE, with write in place of chat.
     */
    const val TOOLS_CATALOGUE = "/papp/getwritedir"

    const val TOOLS_SCENE = "/papp/getwritescene"

    const val AUDIT_FEED_BACK = "/papp/auditintofeedback"

    const val RENEWAL_REASON = "/papp/logrefundreason"

    const val VIDEO_DRAW_CONFIG = "/papp/videodrawconfig"

    const val SING_STYLE_CONFIG = "/papp/singstyleconfig"

    const val dancestyleconfig = "/papp/dancestyleconfig"

    const val dancestylenewconfig = "/papp/dancedristyleconfig"

    /**
     * The constant without a suffix already points at the V2 path. The V3 and V4 constants below
     * point at their own versions, each with an upper-case V.
     */
    const val imgtovideoconfig = "/papp/imgtovideoconfigV2"

    const val imgtovideoconfigV3 = "/papp/imgtovideoconfigV3"

    const val imgtovideoconfigV4 = "/papp/imgtovideoconfigV4"

    const val wxloginai = "/papp/wxloginai"

    const val USER_APP_MESSAGE = "/papp/usertiplist"

    const val SET_APP_MSG_READ = "/papp/readtip"


    /**
     * The file has five like_or_dislike or likeordislike routes, plus like_or_dislike_list. They
     * are told apart only by prefix and spelling.
     */
    const val EXCHANGE_LIKE_OR_DISLIKE = "/papp/likeordislike"

    /**
     * SUBMIT_VIDEO_DRAW, RETRY_EXCHANGE_VIDEO, CANCEL_VIDEO_DRAW and QUERY_VIDEO_DRAW all contain
     * videodraw but are flat /papp/ paths with no shared folder.
     */
    const val SUBMIT_VIDEO_DRAW = "/papp/submitvideodraw"

    const val RETRY_EXCHANGE_VIDEO = "/papp/retryvideodraw"

    const val CANCEL_VIDEO_DRAW = "/papp/cancelvideodraw"

    const val USER_INFO = "/papp/getuserinfo"

    const val QUERY_VIDEO_DRAW = "/papp/getvideodraw"

    const val GOODS_LIST = "/papp/listgoods"

    /**
     * The dance task routes are flat /papp/ paths, with the verb (submit, del, cancel, retry, get)
     * joined into one segment.
     */
    const val submitdancetask = "/papp/submitdancetask"

    const val deldancetask = "/papp/deldancetask"

    const val canceldancetask = "/papp/canceldancetask"

    const val retrydancetask = "/papp/retrydancetask"

    const val getdancetask = "/papp/getdancetask"

    const val dancetaskhistory = "/papp/dancetaskhistory"

    /**
     * The sing entries follow the dance pattern but have no cancel route.
     */
    const val SUBMIT_SING_TASK = "/papp/submitsingtask"

    const val delsingtask = "/papp/delsingtask"

    const val retrysingtask = "/papp/retrysingtask"

    const val getsingtask = "/papp/getsingtask"

    /**
     * Four timbre_list routes exist, under ai_video, product_video, ai_video/wish and
     * product_explain_video. This is the ai_video one.
     */
    const val VOICE_LIST = "/papp/ai_video/timbre_list"

    const val ADD_ORDER = "/papp/addorder"

    const val V1_RENEWAL_UNSUBSCRIBE = "/papp/ai_box/order_refund"

    const val singtaskhistory = "/papp/singtaskhistory"

    const val UN_SIGN_AGREEMENT = "/papp/unsignagreement"

    /**
     * These two add an originalpic suffix to the submit paths, which makes each a separate route.
     */
    const val submitdancetaskoriginalpic = "/papp/submitdancetaskoriginalpic"

    const val submitsingtaskoriginalpic = "/papp/submitsingtaskoriginalpic"

    const val SUBMIT_ACTION = "/papp/submitactiontemplate"

    const val DELETE_ACTION = "/papp/delactiontemplate"

    const val GET_ACTION_DETAIL = "/papp/getactiontemplate"

    const val GET_ACTION_LIST = "/papp/listactiontemplate"

    /**
     * Unlike most paths here, this one and POINTS_RECORD_HISTORY start with /quatetor and lack the
     * /papp prefix.
     */
    const val SUBSCRIBE_DATA = "/quatetor/subscribe_data"

    const val POINTS_RECORD_HISTORY = "/quatetor/points_use_record"

    const val LIKE_OR_DISLIKE = "/papp/ai_audio/like_or_dislike"

    /**
     * MUSIC_IDEA and MUSIC_DESCRIPTION use pre_ segments. START_IDEA_TASK places start_task one
     * level deeper, under inspiration/, unlike music_start_task, which sits directly under
     * /papp/ai_audio/.
     */
    const val MUSIC_IDEA = "/papp/ai_audio/pre_inspiration"

    const val MUSIC_DESCRIPTION = "/papp/ai_audio/pre_description"

    const val START_IDEA_TASK = "/papp/ai_audio/inspiration/start_task"

    const val SUBMIT_MIX_TASK = "/papp/submitmontagetask"

    const val DELETE_MIX_TASK = "/papp/delmontagetaskinfo"

    const val GET_MIX_TASK = "/papp/getmontagetaskinfo"

    const val RETRY_MIX_TASK = "/papp/retrymontagetask"

    const val MIX_TAG_LIST = "/papp/listtag"

    const val MIX_VIDEO_LIST = "/papp/listmontagetaskinfo"

    const val TASK_DETAIL = "/papp/ai_video/task_detail"

    const val inspiration_txt = "https://aires.videoservice.example/inspiration/json.txt"

    const val WS_QUERY_SCHEDULE = "/papp/ai_video/wish/query_schedule"

    const val WS_QUERY_FIGURE_SCHEDULE = "/papp/ai_video/wish/query_figure_schedule"

    /**
     * HS_SONG_DESCRIPTION and HS_MUSIC_DESCRIPTION both end in planb_tags and differ only in the
     * middle segment, music against instrumental.
     */
    const val HS_SONG_DESCRIPTION = "/papp/ai_audio/music/planb_tags"

    const val HS_MUSIC_DESCRIPTION = "/papp/ai_audio/instrumental/planb_tags"

    const val MUSIC_RENAME = "/papp/ai_audio/modify_title"

    const val MUSIC_DETAIL = "/papp/ai_audio/music_detail"

    const val MUSIC_INSPIRATION_LIST = "/papp/ai_audio/inspiration_list"

    /**
     * Differs from ai_audio_query_schedule, which ends in /papp/ai_audio/query_schedule, by the
     * music_ in its last segment.
     */
    const val QUERY_MUSIC_SCHEDULE = "/papp/ai_audio/query_music_schedule"


    /**
     * Places start_task under master/, next to inspiration/start_task and the plain start_task
     * under the same prefix.
     */
    const val START_MAJOR_TASK = "/papp/ai_audio/master/start_task"


    /**
     * GT_ constants and the lower-case product_video constants all point under
     * /papp/product_video/, so the naming style does not split the group.
     */
    const val GT_UPLOAD_MODEL = "/papp/product_video/upload_model"

    const val GT_BORN_DESCRIPTION = "/papp/product_video/ai_description"

    const val GT_VOICE_LIST = "/papp/product_video/timbre_list"

    const val GT_DELETE_MODEL = "/papp/product_video/del_model"

    const val GT_MODEL_LIST = "/papp/product_video/model_list"

    const val GT_START_TASK = "/papp/product_video/start_task"

    const val product_video_query_schedule = "/papp/product_video/query_schedule"

    const val product_video_retry = "/papp/product_video/retry"

    const val product_video_del = "/papp/product_video/del"

    const val history_list = "/papp/product_video/history_list"

    /**
     * Starts with /service/ rather than /papp/, like the /service/ and /tracking/ paths near
     * REGISTER_BASE_URL.
     */
    const val BEHAVIOR_REPORT = "/service/paybehavelog"

    const val REPORT_AI_USE_COUNT = "/papp/reportaiboxusecount"

    /**
     * All WS_ paths sit under /papp/ai_video/wish/, including the two query paths near
     * TASK_DETAIL.
     */
    const val WS_START_TASK = "/papp/ai_video/wish/start_task"

    const val WS_DEL = "/papp/ai_video/wish/del"

    const val WS_HISTORY_LIST = "/papp/ai_video/wish/history_list"

    const val WS_PRE_FIGURE_TAG_LIST = "/papp/ai_video/wish/pre_figure_tag_list"

    const val WS_PRE_FIGURE_LIST = "/papp/ai_video/wish/pre_figure_list"

    const val WS_UPLOAD_FIGURE = "/papp/ai_video/wish/upload_figure"

    const val WS_DELETE_FIGURE = "/papp/ai_video/wish/del_figure"

    const val WS_QUERY_FIGURE_LIST = "/papp/ai_video/wish/query_figure_list"

    const val WS_RECORD_CONTENT_LIST = "/papp/ai_video/wish/random_content"

    const val WS_BGM_LIST = "/papp/ai_video/wish/bgm_list"

    const val WS_TIMBRE_LIST = "/papp/ai_video/wish/timbre_list"

    const val WS_QUERY_SOUND_STATUS = "/papp/ai_video/wish/query_voice_schedule"

    const val WS_UPLOAD_MYSELF_SOUND_LIST = "/papp/ai_video/wish/upload_voice"

    /**
     * Every AP_ path is a flat /papp/ route containing the word human. None of them sits in a
     * subfolder.
     */
    const val AP_PREFABRICATED_LIST = "/papp/gethumanprefigure"

    const val AP_RECORD_TEXT = "/papp/gethumanoraltext"

    const val AP_CHARACTER_LIST = "/papp/listhumanfigure"

    const val AP_SUBMIT_TASK = "/papp/submithumantask"

    const val AP_QUERY_TASK = "/papp/gethumantask"

    const val AP_QUERY_CHARACTER_TASK = "/papp/gethumanfigure"

    const val AP_HISTORY_LIST = "/papp/humantaskhistory"

    const val AP_RETRY_TASK = "/papp/retryhumantask"

    const val AP_DELETE_CHARACTER = "/papp/delhumanfigure"

    const val AP_SUBMIT_CHARACTER = "/papp/submithumanfigure"

    const val AP_DELETE_TASK = "/papp/delhumantask"

    const val AP_TIP_OFFICIAL = "/papp/humancopywritingtips"

    /**
     * Uses /papp/ followed by quatetor/, unlike SUBSCRIBE_DATA, whose path begins with /quatetor/.
     */
    const val GUIDE_ANSWER_SUBMIT = "/papp/quatetor/exam_answer_submit"

    /**
     * The IMG_2_VIDEO entries use flat /papp/image_to_video_ names, while the img_to_video
     * constants below use a /papp/img_to_video/ folder. The two spellings are separate routes.
     */
    const val IMG_2_VIDEO_RECORD = "/papp/image_to_video_record"

    const val IMG_2_VIDEO_DELETE = "/papp/image_to_video_del"

    const val IMG_2_VIDEO_RETRY = "/papp/image_to_video_retry"

    const val image_to_video_music = "/papp/image_to_video_bgm"

    const val DOUBAO_RISK_WORDS = "/papp/ai_video/query_risk_words"

    const val GET_VOICE_EMOTION = "/papp/ai_video/query_timbre_emotion"

    const val BGM_LIST = "/papp/ai_video/bag_sound_list"

    const val GET_RECOMMEND_BGM_VOICE = "/papp/ai_video/query_recommend_audio"

    const val random_inspiration = "/papp/img_to_video/random_inspiration"

    /**
     * A separate route from random_inspiration, since the _stream suffix is part of the path.
     */
    const val random_inspiration_stream = "/papp/img_to_video/random_inspiration_stream"

    const val report_task_params = "/papp/img_to_video/report_task_params"

    const val img_to_video_report_click = "/papp/img_to_video/report_click"

    const val image_to_video = "/papp/image_to_video"

    /**
     * Despite its img_to_video name, the value is under /papp/word_to_fun/.
     */
    const val img_to_video_word_to_fun_list = "/papp/word_to_fun/list"

    const val img_to_video_report_task = "/papp/img_to_video/report_task"

    const val img_to_video_report_alert = "/papp/img_to_video/report_alert"

    const val report_task_click = "/papp/img_to_video/report_task_click"

    /**
     * Points at /papp/backgroundmusic, outside the img_to_video folder its name suggests.
     */
    const val img_to_video_background_list = "/papp/backgroundmusic"

    const val INSPIRATION_LABEL_CONTENTS = "/papp/ai_video/inspiration_label_contents"

    const val function_rec = "/papp/img_to_video/function_rec"

    /**
     * Puts _v2 on the last segment instead of adding a /v2/ folder, the opposite of
     * query_video_style_v2.
     */
    const val function_rec_v2 = "/papp/img_to_video/function_rec_v2"

    const val getIncantation = "/papp/ai_video/get_incantation"

    /**
     * These are the plain ai_video forms of start_task, report_task, query_schedule and
     * retry_task. Other groups reuse the same last segments under their own prefixes, so pick the
     * constant by prefix.
     */
    const val start_task = "/papp/ai_video/start_task"

    const val report_task = "/papp/ai_video/report_task"

    const val query_schedule = "/papp/ai_video/query_schedule"


    const val query_modify_schedule = "/papp/ai_video/query_modify_schedule"


    const val query_characters_video = "/papp/ai_video/query_characters"

    const val modify_storyboard_img = "/papp/ai_video/modify_storyboard_img"

    const val modify_storyboard = "/papp/ai_video/modify_storyboard"

    const val modify_storyboard_history = "/papp/ai_video/modify_storyboard/history"

    const val extract_video = "/papp/ai_video/extract_characters"

    const val like_or_dislike = "/papp/ai_video/like_or_dislike"

    const val composite_video = "/papp/ai_video/composite_video"

    const val upload_commit = "/papp/ai_video/modify_local/upload_commit"

    const val query_video_style = "/papp/ai_video/query_video_style"

    const val query_video_style_v2 = "/papp/ai_video/v2/query_video_style"

    /**
     * The _v2 constant adds a /v2/ folder under ai_video, while query_video_style_v3 points at
     * /papp/ai_img/v2/. The suffix on the name does not match the version in the path.
     */
    const val query_video_style_v3 = "/papp/ai_img/v2/query_video_style"

    /**
     * Points at /papp/ai_video/inspiration_label, not at a path ending in inspiration_list such as
     * MUSIC_INSPIRATION_LIST.
     */
    const val inspiration_list = "/papp/ai_video/inspiration_label"

    const val stop = "/papp/ai_video/stop"

    const val retry_task = "/papp/ai_video/retry_task"

    const val video_history_list = "/papp/ai_video/history_list"

    const val music_word_report = "/papp/ai_audio/report_task"

    const val music_del = "/papp/ai_audio/del"

    const val music_retry = "/papp/ai_audio/retry"

    const val music_start_task = "/papp/ai_audio/start_task"

    const val music_setting_info = "/papp/ai_audio/setting_info"

    const val music_list = "/papp/ai_audio/music_list"

    const val music_genre_emotion = "/papp/ai_audio/rec_genre_emotion"

    const val like_or_dislike_list = "/papp/ai_video/like_or_dislike_list"


    /**
     * Holds the same value as BLESS_AUDIO_LIST further down, so either constant reaches the same
     * route.
     */
    const val audio_list = "/papp/ai_greet/audio_list"

    /**
     * The bless constants point under /papp/ai_greet/, though greet is not in their names.
     */
    const val blessquerytask = "/papp/ai_greet/query_schedule"

    const val blesshistoryretry = "/papp/ai_greet/retry_task"

    const val blesshistorydel = "/papp/ai_greet/del"

    const val blesshistorylist = "/papp/ai_greet/list"

    //appreplace
    const val getappinfo = "/papp/getappinfo"

    /**
     * Points at /papp/appreplace/list. The list segment does not appear in the constant name.
     */
    const val appreplace = "/papp/appreplace/list"


    const val chat_filter_words = "/papp/ai_box/chat_filter_words"

    const val create_context = "/papp/ai_box/create_context"

    /**
     * The replace_vip paths share /papp/replace_vip/, but replace_order uses
     * /papp/replace_user_vip, a separate flat path.
     */
    const val get_auth_code = "/papp/replace_vip/get_auth_code"

    const val get_status = "/papp/replace_vip/get_status"

    const val check_and_replace = "/papp/replace_vip/check_and_replace"

    const val wechat_replace = "/papp/replace_vip/wechat_replace"

    const val replace_order = "/papp/replace_user_vip"

    /**
     * Uses /collect/ rather than /papp/.
     */
    const val personal_message = "/collect/collectlist"

    const val OPPO_AIA = "/service/oppoaia"

    const val USER_ACTIVE_REPORT = "/tracking/activate"

    const val R_REPORT = "/service/pevtreport"

    /**
     * FUNNEL_EVENT_REPORT_URL and reporteventbatch are absolute and share one host. Their last
     * segments differ only by the batch suffix.
     */
    const val FUNNEL_EVENT_REPORT_URL = "https://event.videoservice.example/service/reportevent"

    const val appActivateReportUrl = "/service/getteststatusv2"

    const val NEW_R_REPORT = "/tracking/remain"

    const val REGISTER = "/service/attributioninit"

    /**
     * A full host that no constant here combines with a path. The nearby /service/ and /tracking/
     * entries are relative and still need a base.
     */
    const val REGISTER_BASE_URL = "https://callback.videoservice.example"

    /**
     * This path under /service/v2/ and REGISTER under /service/ have the same last segment in two
     * versions.
     */
    const val attributioninit = "/service/v2/attributioninit"

    const val androidAppAttribution = "/service/androidAppAttribution"

    const val reporteventbatch = "https://event.videoservice.example/service/reporteventbatch"


    /**
     * The same-style paths share /papp/ai_same/.
     */
    const val SAME_STYLE_LIST = "/papp/ai_same/list"

    const val SAME_STYLE_TAGS = "/papp/ai_same/tags"

    const val SAME_STYLE_DETAILS = "/papp/ai_same/detail"


    const val ai_report_button = "/papp/ai/report_button"
    const val ai_report_click = "/papp/ai/report_click"

    const val GET_TOS_STS = "/papp/get_tos_sts"


    /**
     * Two routes with the same doc_audit stem, ending in commit and result.
     */
    const val doc_audit_commit = "/papp/doc_audit_commit"

    const val doc_audit_result = "/papp/doc_audit_result"

    /**
     * All product_explain_video entries share /papp/product_explain_video/.
     */
    const val product_explain_video_history_list = "/papp/product_explain_video/history_list"
    const val product_explain_video_retry = "/papp/product_explain_video/retry"
    const val product_explain_video_query_schedule = "/papp/product_explain_video/query_schedule"
    const val product_explain_video_start_task = "/papp/product_explain_video/start_task"
    const val product_explain_video_bgm_list = "/papp/product_explain_video/bgm_list"
    const val product_explain_video_del = "/papp/product_explain_video/del"
    const val product_explain_video_timbre_list = "/papp/product_explain_video/timbre_list"
    const val product_explain_video_ai_description = "/papp/product_explain_video/ai_description"
    const val OSS_TOKEN = "/papp/get_oss_token"

    const val BLESS_REPORT_AUDIO = "/papp/ai_greet/report_self_audio"
    const val BLESS_START_TASK = "/papp/ai_greet/start_task"
    const val BLESS_CHECK_FIGURE = "/papp/ai_greet/chech_face"
    const val BLESS_SCENE_LIST = "/papp/ai_greet/scene_list"
    const val BLESS_UPLOAD_FIGURE = "/papp/ai_greet/upload_figure"
    const val BLESS_REC_FIGURE_LIST = "/papp/ai_greet/rec_figure_list"
    const val BLESS_FIGURE_LIST = "/papp/ai_greet/figure_list"
    const val BLESS_QUERY_OWNER_AUDIO = "/papp/ai_greet/query_audio_schedule"
    const val BLESS_DELETE_FIGURE = "/papp/ai_greet/del_figure"

    const val BLESS_AUDIO_LIST = "/papp/ai_greet/audio_list"

    /**
     * The ai_video storyboard_list. TRAILER_FRAME_LIST uses the same last segment under
     * /papp/promo_video/.
     */
    const val AI_FRAME_LIST = "/papp/ai_video/storyboard_list"

    /**
     * Places quatetor/ inside /papp/ai_img/, a third position for that segment besides
     * SUBSCRIBE_DATA and GUIDE_ANSWER_SUBMIT.
     */
    const val QUERY_PRE_TYPE = "/papp/ai_img/quatetor/query_pre_type"
    /**
     * The MUSCLE_ entries are flat /papp/muscle_ routes with no shared folder.
     */
    const val MUSCLE_CREATE = "/papp/muscle_create"
    const val MUSCLE_DELETE = "/papp/muscle_del"
    const val MUSCLE_QUERY = "/papp/muscle_status"
    const val MUSCLE_RECORD = "/papp/muscle_record"
    const val MUSCLE_RETRY = "/papp/muscle_retry"

    //start---------------------------------画面局部修复任务---------------------------------
    const val MOSAIC_START_TASK = "/papp/part_redraw/start"

    /**
     * The v2 start and retry paths insert /v2/ after part_redraw/, so each is a route separate
     * from its unversioned pair.
     */
    const val MOSAIC_START_TASK_V2 = "/papp/part_redraw/v2/start"

    const val MOSAIC_TASK_LIST = "/papp/part_redraw/list"

    const val MOSAIC_QUERY_TASK = "/papp/part_redraw/query_schedule"

    /**
     * Deletes through batch_del, as TRAILER_DELETE does, while most other groups here use a plain
     * del segment.
     */
    const val MOSAIC_DELETE_TASK = "/papp/part_redraw/batch_del"

    const val MOSAIC_RETRY_TASK = "/papp/part_redraw/retry_start"

    const val MOSAIC_RETRY_TASK_V2 = "/papp/part_redraw/v2/retry_start"
    //end---------------------------------画面局部修复任务---------------------------------

    const val check_order = "/papp/check_order"

    /**
     * The only var in the object and so the only value that changes at run time. It starts false
     * in each new process, is not saved here, and any reader sees whatever the last writer set.
     */
    var isRegister: Boolean = false

    const val RESULT_ILLEGAL_REPORT = "/papp/result/report"

    /**
     * The TRAILER_ paths sit under /papp/promo_video/. Params.isPromoVideo is a request key, not a
     * route.
     */
    const val TRAILER_START_TASK = "/papp/promo_video/start_task"

    const val TRAILER_HISTORY_LIST = "/papp/promo_video/history_list"

    const val TRAILER_QUERY_SCHEDULE = "/papp/promo_video/query_schedule"

    const val TRAILER_RETRY = "/papp/promo_video/retry"

    /**
     * The three storyboard entries differ only in their last segment: list, restart and replace.
     */
    const val TRAILER_FRAME_LIST = "/papp/promo_video/storyboard_list"

    const val TRAILER_FRAME_RESTART = "/papp/promo_video/storyboard_restart"

    const val TRAILER_FRAME_REPLACE = "/papp/promo_video/storyboard_replace"

    const val TRAILER_DETAIL = "/papp/promo_video/detail"

    /**
     * Uses batch_del, like MOSAIC_DELETE_TASK.
     */
    const val TRAILER_DELETE = "/papp/promo_video/batch_del"
}
