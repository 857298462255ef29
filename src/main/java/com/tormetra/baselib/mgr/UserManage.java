/*
 * Keeps the app's per-user state in static fields and persists it: a single UserBean is loaded
 * lazily from the "userBean" preference as JSON, and every setter mutates that bean and then
 * writes the whole bean back. Server replies are parsed into static lists (guide words, filter
 * words, incantations) that the matching and lookup methods read later. Channel and audit checks
 * combine the bean's channel, the build channel from PlaybackStats and stored audit values, and
 * getPayType maps function ids to pay codes. Reporting methods send fire-and-forget OkHttp
 * requests, and DAO helpers open the shared database session on first use. Most methods near the
 * end are aliases that delegate to these core methods.
 */
package com.tormetra.baselib.mgr;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.fragment.app.ActivityAndReportHelpers;

import app.AppContextHolder;

import com.google.gson.reflect.TypeToken;
import com.tormetra.baselib.entities.QuateTorIdeaThemeEntity;
import com.tormetra.baselib.entities.AiPicDbDataEntity;
import com.tormetra.baselib.entities.CalnoVikSelfMode;
import com.tormetra.baselib.entities.AuditWay;
import com.tormetra.baselib.entities.CollectInfo;
import com.tormetra.baselib.entities.FunGuideWords;
import com.tormetra.baselib.entities.GoodsEntity;
import com.tormetra.baselib.entities.IncantationBean;
import com.tormetra.baselib.entities.InspirationTSBean;
import com.tormetra.baselib.entities.LastVideoSetEntity;
import com.tormetra.baselib.entities.PictureSizeEntity;
import com.tormetra.baselib.entities.PlayGuideDataEntity;
import com.tormetra.baselib.entities.ReplaceRuleEntity;
import com.tormetra.baselib.entities.TaskEntity;
import com.tormetra.baselib.entities.VideoDetailEntity;
import com.tormetra.baselib.entities.VideoStyleEnum;
import com.tormetra.baselib.entities.trailer.LastTrailerSetEntity;
import com.tormetra.baselib.entities.trailer.TrailerTaskEntity;
import com.tormetra.baselib.net.Contact;
import com.tormetra.baselib.net.DataService;
import com.tormetra.baselib.utils.AttributionManager;
import com.tormetra.baselib.utils.ChannelUtils;
import com.tormetra.baselib.utils.ConfigPreferences;
import com.tormetra.baselib.utils.FileUtils;
import com.tormetra.baselib.utils.PlaybackStats;
import com.tormetra.baselib.utils.PopupUtils;
import com.tormetra.deepvideoAIgenerator.ui.SplashActivity;

import app.ai.model.HomeTab;
import app.ai.model.PromptTemplate;
import festival.TimeFormatter;
import json.JsonHelper;
import json.JsonObjectWrapper;
import json.JsonParser;
import callbacks.AnimatorEndListenerBase;
import callbacks.ClickCallback;
import support.ConfigStore;
import support.SharedCache;

import java.io.IOException;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Every member is static and nothing is created, so all callers share the same bean, lists and
 * settings.
 */
public final class UserManage {
    /**
     * In-memory copy of the persisted user state; it is null until getUserBean first runs, and
     * saveUserBean writes nothing while it is null.
     */
    public static UserBean userBean;

    /**
     * Replaced as a whole by parseFunGuideWords when a reply has code 1; while it is null,
     * matchGuideWord finds no match.
     */
    public static List<FunGuideWords> funGuideWords;

    /**
     * Raw list that holds only Strings: parseFilterWords rebuilds it and containsFilterWord casts
     * it back to ArrayList<String>.
     */
    public static ArrayList filterWords;

    /**
     * Shared JSON helper for the last video set, the last trailer set and the picture-sing self
     * mode; other methods create their own JsonHelper.
     */
    public static final JsonHelper gsonHelper = new JsonHelper();

    public static GoodsEntity cachedGoods = null;

    public static ConfigStore configStore;
    public static SharedCache sharedCache;
    public static AnimatorEndListenerBase channelCache;
    public static ClickCallback userStore;

    /**
     * Set by MainActivity.initData on every start of the home screen and cleared the first time a
     * successful pay result comes back, so one start gives at most one rating prompt from there.
     */
    public static boolean appLoginFlag;

    public static int defaultWidth = 200;
    public static int maxWidth = 800;
    public static int timeoutMillis = 5000;
    public static int pageSize = 1000;
    public static int thumbHeight = 550;
    public static int thumbWidth = 200;
    public static int maxVideoSize = 1000;
    public static int maxImageSize = 1000;
    /**
     * Progress units per percent of a trailer task's schedule, as maxVideoSize is for video tasks:
     * TrailerManage.calculateCost turns 100% into 100000, ProgressPoller steps toward it by 100
     * and rounds down to whole percents (maxImageSize).
     */
    public static int PIC_VOICE_REQUIRE = 1000;
    public static int unusedCounterA = 0;
    /**
     * funcIdC and funcIdO both hold 41, so any check against one of them also matches the other,
     * for example getPayType's video branch and pageTypeFuncId.
     */
    public static int funcIdA = 30;
    public static int funcIdB = 31;
    public static int funcIdC = 41;
    public static int funcIdD = 32;
    public static int funcIdE = 33;
    public static int funcIdF = 34;
    public static int funcIdG = 35;
    public static int funcIdH = 36;
    public static int funcIdI = 37;
    public static int funcIdJ = 38;
    public static int funcIdK = 39;
    public static int funcIdL = 40;
    public static int funcIdM = 42;
    public static int funcIdN = 43;
    public static int funcIdO = 41;
    public static int funcIdP = 51;
    public static int funcIdQ = 52;
    /**
     * The ids the picture-to-picture page checks for home types 1, 2 and 3; they are the same
     * drawing ids other drawing pages check for last picture types 1, 2 and 3.
     */
    public static int danceFuncId = funcIdF;
    public static int kissFuncId = funcIdG;
    public static int trickFuncId = funcIdL;
    /**
     * Titles of personal-info entries. addPersonalCollect, updateOppoCollect and getCollectStr key
     * userBean.personalCollect by such titles, and appVersionLabel and biometricLabel are compared
     * or used directly here.
     */
    public static String phoneNumLabel = "手机号";
    public static String biometricLabel = "生物信息";
    public static String oaidKey = "OAID";
    public static String osLabel = "设备操作系统";
    public static String osVersionLabel = "系统版本信息";
    public static String screenResLabel = "屏幕分辨率";
    public static String deviceModelLabel = "设备型号";
    public static String imeiKey = "IMEI";
    public static String macLabel = "MAC 地址";
    public static String androidIdKey = "AndroidID";
    public static String appNameLabel = "App名称";
    public static String appChannelLabel = "App下载渠道";
    public static String appVersionLabel = "App版本号";
    /**
     * The personal-info entry that identifies the account, the phone number recorded at login;
     * PopAgreeCancel resets it when the user withdraws consent.
     */
    public static String uniqueKey = phoneNumLabel;
    public static int unusedCounterB = 0;
    public static ArrayList unusedList = new ArrayList<>();
    public static String insufficientPointsMsg = "点数不足";
    /**
     * isVideoUnavailable treats a local video file shorter than this many bytes (1024) as not
     * ready.
     */
    public static int kilobyte = 1024;
    public static long toastDelayMillis = 3000L;
    public static int tempFlag = 0;
    public static HashMap<String, List<QuateTorIdeaThemeEntity>> themeIdeas;
    /**
     * A window in hours: isVideoUnavailable multiplies it out to 168 * 60 * 60 * 1000 =
     * 604,800,000 ms, which is seven days.
     */
    public static long recentHoursWindow = 168L;
    /**
     * Replaced as a whole by parseIncantations; getIncantation searches it before falling back to
     * the built-in PromptTemplate values.
     */
    public static List<IncantationBean> incantations = new ArrayList<>();
    public static Contact.PicBornSinglePicCallBack picBornCallback;
    public static boolean unusedFlagA = false;
    /**
     * appendSuffix adds this text at most once, and returns it alone for empty input.
     */
    public static String welleVexSuffix = "(AI生成)";
    public static int dailyLimitA = 100;
    public static int dailyLimitB = 1000;
    public static int dailyLimitC = 50;
    public static int dailyLimitD = 150;
    public static int dailyLimitE = 50;

    public static boolean scriptModelDefault = true;
    /**
     * 15 * 60 * 1000 = 900,000 ms; the int product fits before it is widened to long.
     */
    public static long playGuideIntervalMillis = 15 * 60 * 1000;
    public static int maxRetryCount = 10;
    public static int toastMaxTimes = 30;

    /** Music script generation is counted and gated under funcIdH (see FuncAccessGate and AiMusicControlWidget). */
    public static int currentFuncId = funcIdH;
    /** The double-picture video generation id. */
    public static int FUNC_ID_P = funcIdP;
    /** Page type that AiZaltaRelRestoreActivity titles specially (it compares KEY_PAGE_TYPE with funcIdO). */
    public static int pageTypeFuncId = funcIdO;
    /** The goods-explanation function: gated under funcIdM like BelvoLinMakeFragment, and its picture picks come back through SelectPictureActivity.resultCallback. */
    public static int funcId = funcIdM;
    /** Picker type the goods-explanation upload reminder opens SelectPictureActivity with. */
    public static int selectPictureType = funcId;
    /** Shortest idea text (counted by getTextLength) that the goods-explanation screens accept; the input watchers expand at 50 too. */
    public static int minIdeaLength = 50;
    public static int minIdeaTextLength = minIdeaLength;
    /** Character limit shown beside the goods-explanation content input ("37/800"). */
    public static int maxInputTextLength = 800;
    public static int maxInputLength = maxInputTextLength;
    /** Character limit shown beside the wish-video input ("12/200"). */
    public static int inputLimit = 200;
    /** Most video frames a storyboard may hold; an image frame can't be turned into a video beyond it. */
    public static int maxVideoCount = 3;
    /** Set while a recording waits to be stopped after the subscribe popup is dismissed. */
    public static boolean stopRecordState;

    /**
     * Parses the JSON stored under "inspiration_ts_data"; hasInspirationTS checks the same key for
     * a non-empty value.
     */
    public static InspirationTSBean getInspirationTsData() {
        return (InspirationTSBean) android.support.v4.media.FormBodyHelper.parseJson(InspirationTSBean.class, ConfigPreferences.getPreferences().getString("inspiration_ts_data", ""));
    }

    /**
     * Serializes the entire bean on every call, so a setter that changes one field rewrites them
     * all. apply() updates the in-memory preferences at once and writes to disk in the background.
     */
    public static void saveUserBean() {
        if (userBean != null) {
            JsonHelper gson = new JsonHelper();
            String s = gson.toJson(userBean);
            ConfigPreferences.getPreferences().edit().putString("userBean", s).apply();
        }
    }

    /**
     * Like the other setters here, this goes through getUserBean so that the bean is loaded or
     * created before the field is written, and then persists it.
     */
    public static void setSelectedAPCharacterTaskId(String selectedAPCharacterTaskId) {
        getUserBean().selectedAPCharacterTaskId = selectedAPCharacterTaskId;
        saveUserBean();
    }

    public static void setUserSameNum(int userSameNum) {
        getUserBean().userSameNum = userSameNum;
        saveUserBean();
    }

    /**
     * Compares only the day-of-month of now with that of lastUseTimeMillis, which
     * recordFuncUseTime stamps. Both are read in the default time zone. Example: last use on the
     * 5th and today the 6th gives 6 - 5 = 1, so true; two uses on the same date give 0, so false.
     */
    public static boolean isNewDay() {
        // 获取当前日期
        Calendar calendar = Calendar.getInstance();
        int currentDay = calendar.get(Calendar.DAY_OF_MONTH);

        long lastUseTime = getUserBean().lastUseTimeMillis;
        // "dd" yields a two-digit day such as "07", which parseInt turns into 7 for the
        // subtraction below.
        SimpleDateFormat sdf = new SimpleDateFormat("dd");
        String format = sdf.format(new Date(lastUseTime));
        int lastUseDay = Integer.parseInt(format);

        return (currentDay - lastUseDay) != 0;
    }

    /**
     * Loads every TaskEntity row and scans it in order, returning the first row whose taskID
     * equals taskId, or null when none does.
     */
    public static TaskEntity getTaskById(String taskId) {
        // The DAO session is shared with getTrailerTaskById, clearCache and hasPicBornLoading, and
        // whichever of them runs first creates it over the application's writable database.
        if (DaoMigrationHelper.daoSession == null) {
            DaoMigrationHelper.daoSession = android.support.v4.media.PhotoViewListener.newDaoSession(android.support.v4.media.AddOrderPresenter.openWritableDatabase(ActivityTracker.getInstance().application));
        }
        List<TaskEntity> taskEntities = DaoMigrationHelper.daoSession.taskEntityDao.loadAll(); // 获取所有 TaskEntity

        for (TaskEntity task : taskEntities) {
            if (task.taskID.equals(taskId)) {
                return task;
            }
        }

        return null;
    }

    /**
     * Rebuilds the entry for title from scratch. The count goes back to 1 when msg differs from
     * the stored text, is always 1 for the app-version entry, and otherwise goes up by one.
     * Example: stored "A" with count 2 and msg "A" gives 3; msg "B" gives 1. The stored entry is
     * read before the comparison, so one must already exist for title.
     */
    public static void addPersonalCollect(String title, String msg) {
        CollectInfo collectInfo = getUserBean().personalCollect.get(title);
        CollectInfo collectInfo2 = new CollectInfo();
        if (!msg.equals(collectInfo.getCollectStr())) {
            collectInfo2.setCollectCount(1);
        } else if (title.equals(appVersionLabel)) {
            collectInfo2.setCollectCount(1);
        } else {
            collectInfo2.setCollectCount(collectInfo.getCollectCount() + 1);
        }
        collectInfo2.setCollectStr(msg);
        getUserBean().personalCollect.put(title, collectInfo2);
        saveUserBean();
    }

    /**
     * Besides storing the type, this marks isChangeModel so the bean records that the model was
     * switched.
     */
    public static void setTargetModelType(int targetModelType) {
        UserBean userBean = getUserBean();
        userBean.targetModelType = targetModelType;
        userBean.isChangeModel = true;
        saveUserBean();
    }

    public static boolean isShowGreet() {
        return getUserBean().isShowGreet == 1;
    }

    /**
     * Returns true on the first guide word for funName that msg contains. The comparison ignores
     * case on both sides, and entries with positiveOrNegative == 2 are skipped. A word with "&"
     * matches only if every part occurs somewhere in msg. Example: "cat&dog" against "A Dog and a
     * CAT" counts 2 of 2 parts, so true. Empty msg or a null list gives false.
     */
    public static boolean matchGuideWord(final String funName, String msg) {
        if (TextUtils.isEmpty(msg)) {
            return false;
        }
        if (funGuideWords != null) {
            for (FunGuideWords funGuideWords : funGuideWords) {
                if (funGuideWords.positiveOrNegative == 2) {
                    continue;
                }
                if (funName.equals(funGuideWords.funName)) {
                    if (funGuideWords.word.contains("&")) {
                        String[] splitWords = funGuideWords.word.split("&");
                        int length = splitWords.length;
                        int matchCount = 0;
                        for (String word : splitWords) {
                            if (msg.toLowerCase().contains(word.toLowerCase())) {
                                matchCount++;
                            }
                        }
                        // A word made only of "&" splits into an empty array, and the length > 0
                        // check stops 0 == 0 from matching every message.
                        if (length > 0 && matchCount == length) {
                            if (UserManage.isMoying()) {
                                String word = funGuideWords.word;
                                // Posting through runOnUiThread lets the debug toast, shown only
                                // on the isMoying channel, appear even when this runs on a
                                // background thread.
                                AppContextHolder.getCurrentActivity().runOnUiThread(() -> Toast.makeText(AppContextHolder.getCurrentActivity(), "命中" + funName + "正向关键词-" + word, Toast.LENGTH_SHORT).show());
                            }
                            return true;
                        }
                    } else if (msg.toLowerCase().contains(funGuideWords.word.toLowerCase())) {
                        if (UserManage.isMoying()) {
                            String word = funGuideWords.word;
                            AppContextHolder.getCurrentActivity().runOnUiThread(() -> Toast.makeText(AppContextHolder.getCurrentActivity(), "命中" + funName + "正向关键词-" + word, Toast.LENGTH_SHORT).show());
                        }
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public static void setFrontTag(int i) {
        getUserBean().frontTag = i;
        saveUserBean();
    }

    /**
     * Reads the channel stored in the bean (getUmChannel), not the build channel that isVivo and
     * isMoying read from PlaybackStats.
     */
    public static boolean isHuawei() {
        return getUmChannel().equals("huawei");
    }

    /**
     * The default -1 applies when "user_state" was never stored, so only an explicitly stored 0
     * counts as normal.
     */
    public static boolean isUserStateNormal() {
        int userState = ConfigPreferences.getPreferences().getInt("user_state", -1);
        return userState == 0;
    }

    public static void parseReplaceRules(String json) {
        if (!TextUtils.isEmpty(json)) {
            JsonObjectWrapper jsonObject = JsonParser.parseObject(json);
            Integer code = jsonObject.getNumber("code");
            if (code == 1) {
                String result = jsonObject.getString("result");
                List<ReplaceRuleEntity> replaceRuleEntities = (List<ReplaceRuleEntity>) android.support.v4.media.StringJsonHelper.fromJson(result, new TypeToken<List<ReplaceRuleEntity>>() {
                }.getType());
            }
        }
    }

    /**
     * Same report as reportRequestErrorDetail, with no extra parameters.
     */
    public static void reportRequestError(String url, String msg) {
        reportRequestErrorDetail(url, msg, "");
    }

    public static boolean isSubOn() {
        return getUserBean().subOnOff;
    }

    /**
     * The price query parameter comes from the bean's subOGoodsPrice; getAgreementUrl falls back
     * to this URL for names it does not recognize.
     */
    public static String getVipAgreementUrl() {
        return "https://terms.example/vipAgreement?a=deepvideoai&sub_p=" + getUserBean().subOGoodsPrice;
    }

    /**
     * Posts a pay-behaviour form only when the bean's isReportPayment is 1. It sends the
     * registration day as yyyyMMdd, the front tag as fromType, dramaID fixed at 0, and
     * elapsedRealtime (ms since boot) as the sort key. PayBehaveLogCallback receives fromType and
     * eventId.
     */
    public static void reportPayment(int eventId) {
        final int fromType = getFrontTag();
        boolean canReport = canReport();
        if (getUserBean().isReportPayment != 1) {
            return;
        }
        ActivityTracker tracker = ActivityTracker.getInstance();
        FormBody requestBody = new FormBody.Builder().add("userCode", getUserCode()).add("appCode", "deepvideoai").add("regShortDate", new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date(ConfigPreferences.getRegisterTimeMillis()))).add("fromType", String.valueOf(fromType)).add("eventID", String.valueOf(eventId)).add("dramaID", String.valueOf(0)).add("sort", String.valueOf(SystemClock.elapsedRealtime())).add("versionCode", String.valueOf(PlaybackStats.getVersionCode(tracker.application))).build();
        Request request = new Request.Builder().post(requestBody).url("https://report.example" + "/service/paybehavelog").build();
        DataService.getOkHttpClient().newCall(request).enqueue(new PayBehaveLogCallback(fromType, eventId));
    }

    /**
     * 2 * 24 * 60 * 60 * 1000 = 172,800,000, which fits in int before it is widened. A time in the
     * future gives a negative difference and so also counts as within two days.
     */
    public static boolean isWithinTwoDays(String dateString) {
        long time = PlaybackStats.parseTimeMillis(dateString);
        long currentTimeMillis = System.currentTimeMillis();
        long twoDaysInMillis = 2 * 24 * 60 * 60 * 1000;
        return currentTimeMillis - time < twoDaysInMillis;
    }

    /**
     * True only when the channel or attribution test passes and the stored user state is not 0.
     */
    public static boolean shouldShowPayPrompt() {
        return (isHuawei() || isAttributedOrToutiao()) && !isUserStateNormal();
    }

    /**
     * Stored as a JSON string on the bean; getPicSingSelfMode parses it back with the shared
     * helper.
     */
    public static void setPicSingSelfMode(CalnoVikSelfMode calnoVikSelfMode) {
        String json = gsonHelper.toJson(calnoVikSelfMode);
        getUserBean().picSingSelfModeJson = json;
        saveUserBean();
    }

    /**
     * Deletes only the video files of tasks that have a path; the task rows stay in the database.
     * The confirmation toast is posted to the current activity's UI thread.
     */
    public static void clearCache() {
        if (DaoMigrationHelper.daoSession == null) {
            DaoMigrationHelper.daoSession = android.support.v4.media.PhotoViewListener.newDaoSession(android.support.v4.media.AddOrderPresenter.openWritableDatabase(ActivityTracker.getInstance().application));
        }
        List<TaskEntity> taskEntities = DaoMigrationHelper.daoSession.taskEntityDao.loadAll(); // 获取所有 TaskEntity

        for (TaskEntity task : taskEntities) {
            if (!TextUtils.isEmpty(task.videoPath)) {
                FileUtils.deleteFile(task.videoPath);
            }
        }
        Activity ac = AppContextHolder.getCurrentActivity();
        ac.runOnUiThread(() -> androidx.appcompat.widget.AppInit.showToast("清除成功", 0));
    }

    /**
     * This is the channel saved on the bean. isVivo, isMoying, isTestDevice and getLauncherIcon
     * use PlaybackStats.getChannel instead, and the two values are read independently.
     */
    public static String getUmChannel() {
        return getUserBean().umChannel;
    }

    public static int getAiDrawPerPoints() {
        return getUserBean().aiDrawPerPoints;
    }

    /**
     * Strips only newlines and spaces, leaving tabs and other whitespace in place. Example: "a
     * b\nc" becomes "abc"; null or empty input gives "".
     */
    public static String removeWhitespace(String str) {
        return TextUtils.isEmpty(str) ? "" : str.replaceAll("\n", "").replaceAll(" ", "");
    }

    /**
     * Reads the last video task settings saved in ConfigPreferences and parses them with the
     * shared helper.
     */
    public static LastVideoSetEntity getLastVideoSet() {
        String lastVideoTaskSet = ConfigPreferences.getLastVideoTaskSet();
        return gsonHelper.fromJson(LastVideoSetEntity.class, lastVideoTaskSet);
    }

    /**
     * Either the bean's register flag or a positive stored registration time is enough.
     */
    public static boolean isRegistered() {
        return getUserBean().is_register || ConfigPreferences.getRegisterTimeMillis() > 0;
    }

    public static void reportLog(Context context, String action) {
        reportAction(context, action, "");
    }

    public static boolean isTgSwitchOn() {
        return getUserBean().tgSwitch;
    }

    /**
     * A plain substring test, so "http" anywhere in the text counts, not just at the start of a
     * URL.
     */
    public static boolean containsHttpUrl(String str) {
        return str.contains("https") || str.contains("http");
    }

    /**
     * commit() writes synchronously, unlike saveUserBean's apply(); getLastTrailerSet reads the
     * same "last_trailer_set_v2" key.
     */
    public static void saveLastTrailerSet(LastTrailerSetEntity lastTrailerSet) {
        String json = gsonHelper.toJson(lastTrailerSet);
        ConfigPreferences.getPreferences().edit().putString("last_trailer_set_v2", json).commit();
    }

    public static boolean isHailuoSwitchOn() {
        return getUserBean().hailuoSwitch == 1;
    }

    public static String getFestivalTitle() {
        return TimeFormatter.getFestival().equals("春节") ? "新春祝福" : "祝福视频";
    }

    /**
     * Loads the bean once and keeps it in userBean. If nothing is stored, a fresh bean is created
     * and saved at once. If the stored JSON fails to parse, a fresh bean replaces it, is saved,
     * and the raw stored string is reported under "getUserBeanError". Later calls return the
     * cached object without touching preferences.
     */
    public static UserBean getUserBean() {
        if (userBean == null) {
            String s = ConfigPreferences.getPreferences().getString("userBean", "");
            if (s.isEmpty()) {
                userBean = new UserBean();
                saveUserBean();
            } else {
                try {
                    userBean = new JsonHelper().fromJson(UserBean.class, s);
                } catch (Exception e) {
                    userBean = new UserBean();
                    saveUserBean();
                    ActivityAndReportHelpers.appendAndReport(s, androidx.core.content.TextAndListHelpers.newBuilder("&msg="), AppContextHolder.application, "getUserBeanError");

                }

            }
        }
        return userBean;
    }

    /**
     * First frames of videos are not kept in memory on low-RAM devices; VideoProcessManage then
     * extracts the frame again on each request.
     */
    public static boolean isFrameCacheDisabled() {
        android.app.ActivityManager manager = (android.app.ActivityManager) AppContextHolder.application
                .getSystemService(Context.ACTIVITY_SERVICE);
        return manager != null && manager.isLowRamDevice();
    }

    public static boolean isThreeImgSwitchOn() {
        return getUserBean().threeImgSwitch == 1;
    }

    /**
     * Either a positive stored "user_vip" value or any positive point balance makes the user a
     * VIP. Example: user_vip 0 with 5 points gives true.
     */
    public static boolean isVip() {
        int userPoints = getUserPoints();
        return ConfigPreferences.getPreferences().getInt("user_vip", 0) > 0 || userPoints > 0;
    }

    /**
     * The number is stored as a string and committed synchronously.
     */
    public static void saveFenJingChangeFail(int i) {
        String str = i + "";
        ConfigPreferences.getPreferences().edit().putString("fen_jing_video_change_fail", str).commit();
    }

    /**
     * Storing new test info also resets abTestId to 0 before the bean is saved.
     */
    public static void setAbTestInfo(int abTestFlag, int attributionWay, int activeTestId) {
        UserBean userBean = getUserBean();
        userBean.abTestFlag = abTestFlag;
        userBean.attributionWay = attributionWay;
        userBean.activeTestId = activeTestId;
        userBean.abTestId = 0;
        saveUserBean();

    }

    /**
     * Sends a GET to the stats endpoint with the query built by String.format. action and
     * extraParams go in without URL encoding, so extraParams such as "&method=x" adds further
     * query parameters after defineParam. The request is enqueued, so this returns at once and the
     * callbacks run on an OkHttp thread.
     */
    public static void reportAction(Context context, String action, String extraParams) {
        String params = String.format("?usercode=%s&versioncode=%s&channel=%s&action=%s&time=%s&appcode=%s&defineParam=%s", getUserCode(), String.valueOf(PlaybackStats.getVersionCode(context)), PlaybackStats.getChannel(), action, System.currentTimeMillis(), "deepvideoai", extraParams);
        Request request = new Request.Builder().get().url("https://stats.example:8082/translationao" + params).build();
        DataService.getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Objects.toString(e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Reading the body with string() consumes it and closes the response; the text is
                // discarded.
                response.body().string();
            }

        });
    }

    public static int getUserPoints() {
        return getUserBean().userPoints;
    }

    /**
     * Accepts attribution ways 1 and 2, while isAttributedOrToutiao accepts only way 1, plus one
     * channel.
     */
    public static boolean isAttributed() {
        return getUserBean().attributionWay == 1 || getUserBean().attributionWay == 2;
    }

    public static boolean isScriptModelV2On() {
        return getUserBean().scriptModelValV2 == 1;
    }

    /**
     * Prefers the plain number stored under "phone_num_complete"; otherwise it decrypts the bean's
     * ciphertext, and it returns "" when neither is present.
     */
    public static String getPhoneNum() {
        String str = ConfigPreferences.getPreferences().getString("phone_num_complete", "");
        if (TextUtils.isEmpty(str)) {
            UserBean userBean = getUserBean();

            if (TextUtils.isEmpty(userBean.ciphertextPhoneNum)) {
                return "";
            }
            str = AttributionManager.aesDecrypt(userBean.ciphertextPhoneNum);
        }
        return str;
    }

    /**
     * Picks the alternate launcher icon only when the build channel equals the one channel string
     * compared here.
     */
    public static int getLauncherIcon() {
        String xm_channel = "xiaomi";
        if (xm_channel.equals(PlaybackStats.getChannel())) {
            return com.tormetra.baselib.R.mipmap.ic_xiaomi_deep_launcher;
        }
        return com.tormetra.baselib.R.mipmap.ic_deep_launcher;
    }

    public static boolean isTestDevice() {
        String channel = PlaybackStats.getChannel();
        return channel.equals("mytiaoshi");
    }

    /**
     * A video counts as available when its task exists and its file is ready and at least kilobyte
     * bytes long. Otherwise it is reported unavailable only once it was added recentHoursWindow
     * hours or more ago. Example: no local file and added 3 hours ago gives false; added 200 hours
     * ago gives true.
     */
    public static boolean isVideoUnavailable(VideoDetailEntity video) {
        TaskEntity task = getTaskById(video.taskId);
        boolean isVideoAvailable = task != null && FileUtils.isFileReady(task.videoPath)
                && FileUtils.getFileLength(task.videoPath) >= kilobyte;
        if (isVideoAvailable) {
            return false;
        }
        long addTime = PlaybackStats.parseTimeMillis(video.addTime);

        return System.currentTimeMillis() - addTime >= recentHoursWindow * 60L * 60L * 1000L;
    }

    public static void setPictureSize(PictureSizeEntity pictureSizeEntity) {
        getUserBean().pictureSizeEntity = pictureSizeEntity;
        saveUserBean();
    }

    public static boolean hasSeenVipPageAnim() {
        return getUserBean().hadVipPageAnim;
    }

    /**
     * Same lazy session and linear scan as getTaskById, over the trailer task table.
     */
    public static TrailerTaskEntity getTrailerTaskById(String taskId) {
        if (DaoMigrationHelper.daoSession == null) {
            DaoMigrationHelper.daoSession = android.support.v4.media.PhotoViewListener.newDaoSession(android.support.v4.media.AddOrderPresenter.openWritableDatabase(ActivityTracker.getInstance().application));
        }
        List<TrailerTaskEntity> taskEntities = DaoMigrationHelper.daoSession.trailerTaskEntityDao.loadAll();

        for (TrailerTaskEntity task : taskEntities) {
            if (task.taskID.equals(taskId)) {
                return task;
            }
        }

        return null;
    }

    public static boolean isDeepSeekV4On() {
        return getUserBean().deepSeekV4 == 1;
    }

    /**
     * Only a reply with code 1 replaces funGuideWords. Any parse error is swallowed and leaves the
     * previous list in place.
     */
    public static void parseFunGuideWords(String data) {
        try {
            JsonObjectWrapper jsonObject = JsonParser.parseObject(data);
            Integer code = jsonObject.getNumber("code");
            if (code == 1) {
                String result = jsonObject.getString("result");
                funGuideWords = (List<FunGuideWords>) new JsonHelper().fromJsonWithType(result, new TypeToken<List<FunGuideWords>>() {
                }.getType());
            }
        } catch (Exception ignored) {

        }
    }

    /**
     * All three must hold: the bean's play-guide flag, attribution way 1 or 2, and stored
     * play-guide data that parses.
     */
    public static boolean isPlayGuideEnabled() {
        return getUserBean().is_play_guide && isAttributed() && getPlayGuideData() != null;
    }

    /**
     * Builds a new list on each call, with the five progress stages in display order.
     */
    public static ArrayList getProgressTexts() {
        ArrayList arrayList = new ArrayList<>();
        arrayList.add("视频镜头适配中");
        arrayList.add("视频生成中");
        arrayList.add("合成视频中");
        arrayList.add("添加字幕中");
        arrayList.add("添加配音中");
        return arrayList;
    }

    /**
     * The isMoying channel may always report; any other channel needs the bean's reportState to be
     * 1.
     */
    public static boolean canReport() {
        if (UserManage.isMoying()) {
            return true;
        }
        return getUserBean().reportState == 1;
    }

    /**
     * Matches the agreement name by substring, in the order shown, so the first name found wins.
     * An empty name throws NullPointerException with its message, and any other name maps to
     * getVipAgreementUrl.
     */
    public static String getAgreementUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            throw new NullPointerException("请传入协议名称");
        }
        if (url.contains("用户协议")) {
            return "https://terms.example/AiUserAgreement?a=deepvideoai";
        }
        if (url.contains("隐私政策")) {
            return "https://terms.example/privacyAgreement?a=deepvideoai&t=5";
        }
        if (url.contains("会员服务协议")) {
            return "https://terms.example/PayAgreement?a=deepvideoai";
        }
        return getVipAgreementUrl();
    }

    /**
     * True only if some row is marked as loading and has dataType 2; an empty table returns false
     * at once.
     */
    public static boolean hasPicBornLoading() {
        if (DaoMigrationHelper.daoSession == null) {
            DaoMigrationHelper.daoSession = android.support.v4.media.PhotoViewListener.newDaoSession(android.support.v4.media.AddOrderPresenter.openWritableDatabase(ActivityTracker.getInstance().application));
        }
        List<AiPicDbDataEntity> picDbDataEntities = DaoMigrationHelper.daoSession.aiPicDbDataEntityDao.loadAll();
        if (picDbDataEntities.isEmpty()) {
            return false;
        }
        for (int i = 0; i < picDbDataEntities.size(); i++) {
            AiPicDbDataEntity entity = picDbDataEntities.get(i);
            if (entity.getIsPicBornLoading() && entity.dataType == 2) {
                return true;
            }
        }

        return false;
    }

    public static void setPictureOldModel(VideoStyleEnum videoStyleEnum) {
        getUserBean().pictureOldModel = videoStyleEnum;
        saveUserBean();
    }

    /**
     * True when s contains any of the ten fixed phrases. s must not be null, because contains is
     * called on it directly.
     */
    public static boolean containsViolationText(final String s) {
        return s.contains("违反法律法规") || s.contains("根据相关法律") || s.contains("造成负面影响") || s.contains("为您提供帮助") || s.contains("让人感到不适") || s.contains("由于您") || s.contains("我建议您") || s.contains("反动") || s.contains("不能提供") || s.contains("无法提供");
    }

    public static boolean isVivo() {
        return "vivo".equals(PlaybackStats.getChannel());
    }

    public static LastTrailerSetEntity getLastTrailerSet() {
        String lastTrailerSet = ConfigPreferences.getPreferences().getString("last_trailer_set_v2", "");
        return gsonHelper.fromJson(LastTrailerSetEntity.class, lastTrailerSet);
    }

    /**
     * Replaces the whole list with no error handling, so malformed data throws to the caller.
     */
    public static void parseIncantations(String data) {
        incantations = (List) android.support.v4.media.StringJsonHelper.fromJson(data, new TypeToken<List<IncantationBean>>() {
        }.getType());
    }

    /**
     * Example: "Cat" becomes "Cat" followed by the suffix, and a string that already ends with the
     * suffix is returned unchanged.
     */
    public static String appendSuffix(String s) {
        if (TextUtils.isEmpty(s)) {
            return UserManage.welleVexSuffix;
        }

        // 检查是否已经以后缀结尾
        if (s.endsWith(UserManage.welleVexSuffix)) {
            return s;
        }

        // 拼接后缀
        return s + UserManage.welleVexSuffix;
    }

    /**
     * Counts UTF-16 chars after removeWhitespace. Example: "ab c\n" gives 3. minIdeaLength and
     * getWordsTotal rely on this count.
     */
    public static int getTextLength(String text) {
        String str = removeWhitespace(text);
        return str.length();
    }

    /**
     * True only on the isVivo build channel, for a non-VIP user whose stored state is not 0.
     */
    public static boolean isVivoFreeUser() {
        isVivo();
        isVip();
        isUserStateNormal();
        return UserManage.isVivo() && !UserManage.isVip() && !UserManage.isUserStateNormal();

    }

    /**
     * The ten listed ids are stored only when isNewDay reports a day change since the last use, so
     * a repeat on the same day leaves their count alone. All other ids are stored and saved every
     * time.
     */
    public static void recordFuncUse(int i, int i2) {
        if (i == funcIdB || i == funcIdA || i == funcIdD || i == funcIdM || i == funcIdN || i == funcIdH || i == funcIdI || i == funcIdJ || i == funcIdP || i == funcIdQ) {
            if (isNewDay()) {
                getUserBean().funcUseCountMap.put(String.valueOf(i), i2);
            }
        } else {
            getUserBean().funcUseCountMap.put(String.valueOf(i), i2);
            saveUserBean();
        }
    }

    /**
     * Tries the bean's code first, then the "user_code" preference, and finally a code combined
     * from the device identifiers. Whichever is found is written to the bean and saved, so later
     * calls take the first branch.
     */
    public static String getUserCode() {
        String userCode = UserManage.getUserBean().userCode;

        if (TextUtils.isEmpty(userCode)) {
            // 从本地缓存中获取
            userCode = ConfigPreferences.getPreferences().getString("user_code", "");

            if (TextUtils.isEmpty(userCode)) {
                ActivityTracker inst = ActivityTracker.getInstance();
                Application application = inst.application;
                userCode = ChannelUtils.combineCode(ChannelUtils.getImei(application), ChannelUtils.getMac(application), ChannelUtils.getAndroidId(application), ChannelUtils.getOaid(application));
            }
            getUserBean().userCode = userCode;
            saveUserBean();
        }
        return userCode;
    }

    /**
     * On code 1, filterWords is replaced before the nested lists are parsed. User filters are
     * added first, then system filters. Any exception is swallowed, so a failure part-way leaves
     * the new list empty or partly filled.
     */
    public static void parseFilterWords(String result) {
        try {
            JsonObjectWrapper jsonObject = JsonParser.parseObject(result);
            Integer code = jsonObject.getNumber("code");
            if (code == 1) {
                filterWords = new ArrayList<String>();
                // 根据code进行相应的处理
                JsonObjectWrapper dataObject = jsonObject.getObject("result");
                String userFiltersJson = dataObject.getString("userFilters");
                String systemFiltersJson = dataObject.getString("systemFilters");

                JsonHelper gson = new JsonHelper();
                Type listType = new TypeToken<List<String>>() {
                }.getType();
                List<String> userFilters = (List<String>) gson.fromJsonWithType(userFiltersJson, listType);
                List<String> systemFilters = (List<String>) gson.fromJsonWithType(systemFiltersJson, listType);

                if (userFilters != null) {
                    filterWords.addAll(userFilters);
                }
                if (systemFilters != null) {
                    filterWords.addAll(systemFilters);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Runs only when getUmChannel equals the one channel string compared here. It increments the
     * biometric entry's count, starting from 0 when the entry is missing, and sets its fixed
     * description.
     */
    public static void updateOppoCollect() {
        String channel = getUmChannel();
        String oppoChannel = "oppo";
        if (!channel.equals(oppoChannel)) {
            return;
        }

        CollectInfo collectInfo = UserManage.getUserBean().personalCollect.get(biometricLabel);
        if (collectInfo == null) {
            collectInfo = new CollectInfo();
        }

        CollectInfo collectInfo2 = new CollectInfo();
        collectInfo2.setCollectCount(collectInfo.getCollectCount() + 1);
        collectInfo2.setCollectStr("人脸、人声等生物信息");
        UserManage.getUserBean().personalCollect.put(biometricLabel, collectInfo2);
        saveUserBean();
    }

    /**
     * Returns true as soon as one condition holds. An active VPN or Wi-Fi counts and is reported,
     * as does a stored audit(0) of 0. Either of the two static flags read from another class being
     * 1 also counts, and the second one is reported. Only when none holds is the result false.
     */
    public static boolean checkVivoAudit(String type) {
        Activity currentActivity = AppContextHolder.getCurrentActivity();
        if (PlaybackStats.isVpnActive(currentActivity) || PlaybackStats.isWifiActive(currentActivity)) {
            reportAction(currentActivity, "vivoAudit", "&limitReason=vpn_wifi&way=" + type);
            return true;
        }
        if (ConfigPreferences.getAudit(0) == 0) {
            return true;
        }
        if (androidx.activity.u163f_2.ᑾ == 1) {
            return true;
        }
        if (androidx.activity.u163f_2.㹮 == 1) {
            reportAction(currentActivity, "vivoAudit", "&limitReason=startVP&way=" + type);
            return true;
        }
        return false;
    }

    /**
     * The debug channel: matchGuideWord shows toasts for it and canReport always allows it.
     */
    public static boolean isMoying() {
        return PlaybackStats.getChannel().equals("moying");
    }

    public static String getAssistantName() {
        return isAttributedOrToutiao() ? "Deep助手" : "DeepSeek";
    }

    public static boolean isSpringFestival() {
        String festival = TimeFormatter.getFestival();
        return festival.equals("春节");
    }

    /**
     * The stored value is a "|"-separated list of file names. The pipe is escaped because split
     * takes a regex, and each name must match exactly.
     */
    public static boolean isVideoWatched(String fileName) {
        String videoWatchState = ConfigPreferences.getPreferences().getString("VIDEOWATCHSTATE", "");
        String[] videoWatchStateArray = videoWatchState.split("\\|");
        for (int i = 0; i < videoWatchStateArray.length; i++) {
            if (videoWatchStateArray[i].equals(fileName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The message is cut to its first 100 chars and URL-encoded; url is inserted as is, after
     * "&method=".
     */
    public static void reportRequestErrorDetail(String url, String msg, String extraParams) {
        if (!TextUtils.isEmpty(msg) && msg.length() > 100) {
            msg = msg.substring(0, 100);
        }
        reportAction(AppContextHolder.application, "requestError", "&method=" + url + "&msg=" + (TextUtils.isEmpty(msg) ? "" : PlaybackStats.encodeUrl(msg)) + extraParams);
    }

    public static int getUserSameNum() {
        int userSameNum = UserManage.getUserBean().userSameNum;
        userSameNum = UserManage.getUserBean().userSameNum;
        return userSameNum;
    }

    /**
     * Same request as reportAction, but the caller supplies the user code and the application
     * context supplies the version code.
     */
    public static void reportActionLog(String action, String userCode, String extraParams) {
        String params = String.format("?usercode=%s&versioncode=%s&channel=%s&action=%s&time=%s&appcode=%s&defineParam=%s", userCode, String.valueOf(PlaybackStats.getVersionCode(AppContextHolder.application)), PlaybackStats.getChannel(), action, System.currentTimeMillis(), "deepvideoai", extraParams);
        Request request = new Request.Builder().get().url("https://stats.example:8082/translationao" + params).build();
        DataService.getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Objects.toString(e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                response.body().string();
            }
        });
    }

    /**
     * A case-sensitive substring check, unlike matchGuideWord, which lowercases both sides.
     */
    public static boolean containsFilterWord(String msg) {
        if (TextUtils.isEmpty(msg)) {
            return false;
        }

        if (filterWords != null) {
            for (String filterWord : (ArrayList<String>) filterWords) {
                if (msg.contains(filterWord)) {
                    return true;
                }
            }
        }
        return false;
    }

    public static void setDeepOnlineSearch(boolean deepOnlineSearch) {
        getUserBean().deepOnlineSearch = deepOnlineSearch;
        saveUserBean();
    }

    /**
     * Attribution way 1 alone, or one specific stored channel, is enough.
     */
    public static boolean isAttributedOrToutiao() {
        return getUserBean().attributionWay == 1 || "toutiao".equals(getUmChannel());
    }

    /**
     * Appends each map entry as "&key=value" after the fixed parameters, without encoding. Keys
     * and values are cast to String, so the map must hold only Strings.
     */
    public static void reportOaidInit(SplashActivity activity, HashMap map) {
        String userCode = UserManage.getUserCode();
        String versionCode = String.valueOf(PlaybackStats.getVersionCode(activity));
        String channel = PlaybackStats.getChannel();
        StringBuilder paramsBuilder = new StringBuilder("?usercode=" + userCode + "&versioncode=" + versionCode + "&channel=" + channel + "&action=" + "initOaid" + "&time=" + System.currentTimeMillis() + "&appcode=" + "deepvideoai");
        Iterator<Map.Entry> iterator = ((Set<Map.Entry>) map.entrySet()).iterator();

        while (iterator.hasNext()) {
            Map.Entry item = iterator.next();
            paramsBuilder.append("&").append((String) item.getKey()).append("=").append((String) item.getValue());
        }
        String params = paramsBuilder.toString();

        Request request = new Request.Builder().get().url("https://stats.example:8082/translationao" + params).build();
        DataService.getOkHttpClient().newCall(request).enqueue(new androidx.lifecycle.OaidInitReportCallback());
    }

    public static PictureSizeEntity getPictureSize() {
        return getUserBean().pictureSizeEntity;
    }

    /**
     * The watermark rule is the same as the ImgVideo rule: one stored channel and audit(1) == 0.
     */
    public static boolean shouldShowWaterMark() {
        return shouldShowAudit(AuditWay.WaterMark);
    }

    /**
     * Each audit way pairs a channel test with the stored audit(1) value being 0. For Audit on a
     * channel that matches none of its three checks, control falls out of the chain to the final
     * return, as do ways not listed. Example: Audit on some other channel with audit(1) == 0 gives
     * true.
     */
    public static boolean shouldShowAudit(AuditWay auditWay) {
        // 根据审核方式区分渠道
        if (auditWay == AuditWay.ImgVideo) {
            return getUmChannel().equals("oppo") && ConfigPreferences.getAudit(1) == 0;
        } else if (auditWay == AuditWay.LingGan) {
            return isHuawei() && ConfigPreferences.getAudit(1) == 0;
        } else if (auditWay == AuditWay.PicVideo) {
            // On the isHuawei channel only audit(1) decides; otherwise the second channel string
            // must match as well.
            return isHuawei() ? ConfigPreferences.getAudit(1) == 0 : getUmChannel().equals("honor") && ConfigPreferences.getAudit(1) == 0;
        } else if (auditWay == AuditWay.GuideNODS) {
            return getUmChannel().equals("xiaomi") && ConfigPreferences.getAudit(1) == 0;
        } else if (auditWay == AuditWay.Chat) {
            return getUmChannel().equals("xiaomi") && ConfigPreferences.getAudit(1) == 0;
        } else if (auditWay == AuditWay.Vip) {
            return getUmChannel().equals("vivo") && checkVivoAudit("vip");
        } else if (auditWay == AuditWay.Login) {
            // A second path opens when a static flag from another class is 1, even if audit(1) is
            // not 0.
            return isHuawei() && (ConfigPreferences.getAudit(1) == 0 || androidx.activity.u163f_2.ᑾ == 1);
        } else if (auditWay == AuditWay.WaterMark) {
            return getUmChannel().equals("oppo") && ConfigPreferences.getAudit(1) == 0;
        } else if (auditWay == AuditWay.Audit) {
            if (getUmChannel().equals("vivo")) {
                return checkVivoAudit("audit");
            }
            if (isHuawei()) {
                return ConfigPreferences.getAudit(1) == 0 || androidx.activity.u163f_2.ᑾ == 1;
            }
            if (getUmChannel().equals("oppo")) {
                return ConfigPreferences.getAudit(1) == 0;
            }
        } else if (auditWay == AuditWay.SecondVipPop) {
            return isHuawei() && ConfigPreferences.getAudit(1) == 0;
        }

        // 默认返回
        return ConfigPreferences.getAudit(1) == 0;
    }

    /**
     * Returns null when nothing is stored; otherwise it parses a fresh object on each call.
     */
    public static PlayGuideDataEntity getPlayGuideData() {
        if (TextUtils.isEmpty(getUserBean().playGuideDataEntity)) {
            return null;
        }
        JsonHelper gson = new JsonHelper();
        return gson.fromJson(PlayGuideDataEntity.class, getUserBean().playGuideDataEntity);
    }

    /**
     * Returns the placeholder text when the entry is missing, its count is 0, or its text is
     * empty.
     */
    public static String getCollectStr(String title) {
        CollectInfo collectInfo = getUserBean().personalCollect.get(title);
        if (collectInfo != null && collectInfo.getCollectCount() != 0 && !TextUtils.isEmpty(collectInfo.getCollectStr())) {
            return collectInfo.getCollectStr();
        }
        return "无";
    }

    /**
     * funcIdG, funcIdF and funcIdL are counted under the drawing tab id, and funcIdC under the
     * video tab id. Chat and tool share one total. Example: chat 2 and tool 3 give 5 for either
     * id.
     */
    public static int getFuncUseCount(int type) {
        HashMap<String, Integer> funcUseCountMap = getUserBean().funcUseCountMap;
        if (type == funcIdG || type == funcIdF || type == funcIdL) {
            type = HomeTab.AI_DRAWING.id;
        }
        if (type == funcIdC) {
            type = HomeTab.AI_VIDEO.id;
        }
        if (type == HomeTab.AI_CHAT.id || type == HomeTab.AI_TOOL.id) {
            Integer useCount1 = funcUseCountMap.get(String.valueOf(HomeTab.AI_CHAT.id));
            Integer useCount2 = funcUseCountMap.get(String.valueOf(HomeTab.AI_TOOL.id));
            return PlaybackStats.nullToZero(useCount1) + PlaybackStats.nullToZero(useCount2);
        }
        Integer count = funcUseCountMap.get(String.valueOf(type));
        return (count == null) ? 0 : count;
    }

    /**
     * Parses the JSON string that setPicSingSelfMode stored on the bean.
     */
    public static CalnoVikSelfMode getPicSingSelfMode() {
        String picSingSelfModeJson = getUserBean().picSingSelfModeJson;
        return (CalnoVikSelfMode) gsonHelper.fromJsonWithType(picSingSelfModeJson, new TypeToken<CalnoVikSelfMode>() {
        }.getType());
    }

    /**
     * Type 2 becomes 34 when script model V2 is on. Server incantations are searched first.
     * Otherwise the PromptTemplate with that id is used, and RandomMuse serves any unknown id. In
     * that case the returned bean carries RandomMuse's id rather than the requested one.
     */
    public static IncantationBean getIncantation(int type) {
        if (type == 2 && isScriptModelV2On()) {
            type = 34;
        }

        for (IncantationBean item : UserManage.incantations) {
            if (item.getId() == type) {
                item.getIncantation();
                return item;
            }
        }

        PromptTemplate template = null;
        for (PromptTemplate item : PromptTemplate.values()) {
            if (item.id == type) {
                template = item;
                break;
            }
        }

        if (template == null) {
            template = PromptTemplate.RandomMuse;
        }

        template.toString();
        IncantationBean entity = new IncantationBean();
        entity.setIncantation(template.incantation);
        entity.setSystemContent(template.systemContent);
        entity.setId(template.id);
        return entity;
    }

    /**
     * Stamps the last-use time that isNewDay reads. The previous count is read under the type as
     * passed, and only then are funcIdG and funcIdF remapped, so the incremented value is written
     * under the drawing tab id.
     */
    public static void recordFuncUseTime(int type) {
        long currentTimeMillis = System.currentTimeMillis();
        getUserBean().lastUseTimeMillis = currentTimeMillis;
        saveUserBean();

        HashMap<String, Integer> funcUseCountMap = getUserBean().funcUseCountMap;
        Integer count = funcUseCountMap.get(String.valueOf(type));
        if (type == funcIdG || type == funcIdF) {
            type = HomeTab.AI_DRAWING.id;
        }
        if (count == null) {
            count = 0;
        }
        funcUseCountMap.put(String.valueOf(type), ++count);
        saveUserBean();
    }

    public static VideoStyleEnum getPictureOldModel() {
        return getUserBean().pictureOldModel;
    }

    // 会员返回 -1，否则返回对应功能的付费类型
    public static int getPayType(int t) {
        boolean isVip = isVip();

        if (t == HomeTab.AI_TOOL.id) {
            return isVip ? -1 : 2;
        }

        if (t == HomeTab.AI_CHAT.id) {
            return isVip ? -1 : 2;
        }

        if (t == funcIdB) {
            return isVip ? -1 : 3;
        }

        if (t == funcIdA) {
            return isVip ? -1 : 4;
        }

        if (t == funcIdP) {
            return isVip ? -1 : 3;
        }

        if (t == funcIdQ) {
            return isVip ? -1 : 3;
        }

        if (t == HomeTab.AI_GOODS_VCR.id) {
            return isVip ? -1 : 0;
        }

        // funcIdC shares 41 with funcIdO, so both reach this branch. A non-VIP gets 1 while the
        // Audit rule applies, otherwise 0.
        if (t == HomeTab.AI_VIDEO.id || t == funcIdC) {
            if (isVip) {
                return -1;
            }
            return shouldShowAudit(AuditWay.Audit) ? 1 : 0;
        }

        // A non-VIP gets 3 when the stored channel is the debug one and 10 otherwise.
        if (t == funcIdD) {
            if (isVip) {
                return -1;
            }
            boolean moyingChannel = getUmChannel().equals("moying");
            return moyingChannel ? 3 : 10;
        }

        // The three drawing sub-ids recurse with the drawing tab id and so return whatever that id
        // yields, which is 1 unless another check above catches it.
        if (t == funcIdF) {
            return getPayType(HomeTab.AI_DRAWING.id);
        }
        if (t == funcIdL) {
            return getPayType(HomeTab.AI_DRAWING.id);
        }
        if (t == funcIdG) {
            return getPayType(HomeTab.AI_DRAWING.id);
        }
        if (t == HomeTab.AI_MUSIC.id) {
            return isVip ? -1 : 0;
        }

        if (t == HomeTab.AI_PIC_DANCE.id) {
            return isVip ? -1 : 0;
        }

        if (t == funcIdH) {
            return isVip ? -1 : 3;
        }

        if (t == funcIdI || t == funcIdJ) {
            return isVip ? -1 : 0;
        }

        if (t == HomeTab.AI_IMG_VIDEO.id) {
            if (isVip) {
                return -1;
            }
            return shouldShowAudit(AuditWay.PicVideo) ? 1 : 0;
        }

        if (t == HomeTab.AI_GAME_PLAY.id) {
            return isVip ? -1 : 0;
        }

        if (t == HomeTab.AI_PERSON.id) {
            return isVip ? -1 : 0;
        }

        if (t == HomeTab.AI_PIC_SING.id) {
            return isVip ? -1 : 0;
        }

        if (t == funcIdK) {
            return isVip ? -1 : 3;
        }

        if (t == HomeTab.AI_TRAILER.id) {
            return isVip ? -1 : 0;
        }

        if (t == HomeTab.AI_GOODS_TRAILER.id) {
            return isVip ? -1 : 0;
        }

        if (t == HomeTab.AI_WISH_HAPPY.id) {
            return isVip ? -1 : 0;
        }

        if (t == funcIdM) {
            return isVip ? -1 : 3;
        }

        if (t == funcIdN) {
            return isVip ? -1 : 3;
        }

        // Every id not listed above gets 1 for a non-VIP.
        return isVip ? -1 : 1;
    }

    /**
     * Shows the authorize dialog first. On accept it launches the launcher with the permissions,
     * and on decline it finishes the current activity only when finishOnDeny is set. That activity
     * may differ from the one passed in.
     */
    public static void requestPermission(Activity activity, androidx.activity.result.ActivityResultLauncher<String[]> launcher,
                                         String message, boolean finishOnDeny,
                                         final String... permissions) {
        PopupUtils.showAuthorizeDialog((Activity) android.support.v4.media.AddOrderPresenter.getActivityRef(activity), message, new PopupUtils.ResultCallback() {
            @Override
            public void onResult(boolean z) {
                if (z) {
                    launcher.launch(permissions);
                    return;
                }
                if (finishOnDeny) {
                    AppContextHolder.getCurrentActivity().finish();
                }
            }
        });
    }

    /**
     * Locks on the boxed current id value while writing the new id and saving.
     */
    public static void setImgVideoBornInlineId(int i) {
        synchronized (Integer.valueOf(getUserBean().imgVideoBornInlineId)) {
            getUserBean().imgVideoBornInlineId = i;
            saveUserBean();
        }
    }

    public static boolean isHsGameplay() {
        return getUserBean().hsGameplay == 1;
    }

    public static int getImgVideoBornInlineId() {
        return getUserBean().imgVideoBornInlineId;
    }

    public static int getFrontTag() {
        return getUserBean().frontTag;
    }

    /** The "make it move" pay tab and its funnel steps follow the play-guide setup. */
    public static boolean isDynamicPhotoEnabled() {
        return isPlayGuideEnabled();
    }

    /** The play-guide data carries the pay page's video and cover URLs. */
    public static PlayGuideDataEntity getAppConfig() {
        return getPlayGuideData();
    }

    /** Where the user came to the pay page from (an EnterSource fromType). */
    public static int getEnterFromType() {
        return getFrontTag();
    }

    /**
     * The get and save pairs from here through getConfigInfo all delegate to getUserBean and
     * saveUserBean, so every caller shares the same bean.
     */
    public static UserBean getUserData() {
        return getUserBean();
    }

    public static void saveUserData() {
        saveUserBean();
    }

    public static UserBean getUserInfo() {
        return getUserBean();
    }

    public static void saveUserInfo() {
        saveUserBean();
    }

    public static UserBean getUserCache() {
        return getUserBean();
    }

    public static void saveUserCache() {
        saveUserBean();
    }

    public static UserBean getInstance() {
        return getUserBean();
    }

    public static void save() {
        saveUserBean();
    }

    /** The function-test inputs live on the user bean. */
    public static UserBean getDebugConfig() {
        return getUserBean();
    }

    public static UserBean getConfigInfo() {
        return getUserBean();
    }

    /** Debug toasts show on the "moying" channel, as in matchGuideWord. */
    public static boolean isDebugUser() {
        return isMoying();
    }

    /** The test channel generates fake local tasks instead of real ones. */
    public static boolean isTestMode() {
        return isTestDevice();
    }

    public static boolean isExperienceMode() {
        return isTestDevice();
    }

    /**
     * The report aliases below all end in reportRequestErrorDetail, reportAction or
     * reportActionLog.
     */
    public static void reportError(String url, String msg) {
        reportRequestError(url, msg);
    }

    public static void reportFailure(String url, String msg) {
        reportRequestError(url, msg);
    }

    public static void reportFailure(String url, String msg, String extraParams) {
        reportRequestErrorDetail(url, msg, extraParams);
    }

    public static void reportAudit(String url, String msg, String extraParams) {
        reportRequestErrorDetail(url, msg, extraParams);
    }

    public static void reportEvent(Context context, String action, String extraParams) {
        reportAction(context, action, extraParams);
    }

    public static void logEvent(Context context, String action, String extraParams) {
        reportAction(context, action, extraParams);
    }

    public static void reportPageEvent(Context context, String action, String extraParams) {
        reportAction(context, action, extraParams);
    }

    public static void log(String action, String userCode, String extraParams) {
        reportActionLog(action, userCode, extraParams);
    }

    public static void reportClientEvent(String action, String userCode, String extraParams) {
        reportActionLog(action, userCode, extraParams);
    }

    /**
     * The same code getUserCode builds and caches.
     */
    public static String getClientId() {
        return getUserCode();
    }

    /** Set from the getuserinfo reply's isNewUser. */
    public static boolean isNewUser() {
        return getUserBean().hadNewUser;
    }

    public static boolean isMember() {
        return isVip();
    }

    /** Point costs are shown to VIP users only. */
    public static boolean isPointsVisible() {
        return isVip();
    }

    public static boolean isShowPoints() {
        return isVip();
    }

    public static int getAvailableCount() {
        return getUserPoints();
    }

    /** True when the user must log in first before generating (same check as shouldShowPayPrompt). */
    public static boolean isLoginRequired() {
        return shouldShowPayPrompt();
    }

    public static boolean isGuest() {
        return shouldShowPayPrompt();
    }

    public static VideoStyleEnum getVideoStyle() {
        return getPictureOldModel();
    }

    public static void setVideoStyle(VideoStyleEnum videoStyleEnum) {
        setPictureOldModel(videoStyleEnum);
    }

    public static boolean matchesFeature(String funName, String msg) {
        return matchGuideWord(funName, msg);
    }

    public static String getSwitchModelName() {
        return getAssistantName();
    }

    /**
     * The make count lives on the bean, and setMakeCount persists it at once.
     */
    public static int getMakeCount() {
        return getUserBean().makeCount;
    }

    public static void setMakeCount(int makeCount) {
        getUserBean().makeCount = makeCount;
        saveUserBean();
    }

    public static int getTotalMakeCount() {
        return getMakeCount();
    }

    public static void setTotalMakeCount(int makeCount) {
        setMakeCount(makeCount);
    }

    public static InspirationTSBean getInspirationTSBean() {
        return getInspirationTsData();
    }

    public static InspirationTSBean getInspirationTS() {
        return getInspirationTsData();
    }

    /**
     * Checks only that the stored JSON string is non-empty, not that it parses.
     */
    public static boolean hasInspirationTS() {
        return !TextUtils.isEmpty(ConfigPreferences.getPreferences().getString("inspiration_ts_data", ""));
    }

    /** Inspiration ("LingGan") categories are filtered while that audit applies. */
    public static boolean isAuditMode() {
        return shouldShowAudit(AuditWay.LingGan);
    }

    public static boolean isPlayGuideUser() {
        return isPlayGuideEnabled();
    }

    public static boolean hasSeenVipPriceAnim() {
        return hasSeenVipPageAnim();
    }

    public static TaskEntity getTask(String taskId) {
        return getTaskById(taskId);
    }

    public static IncantationBean getIncantationBean(int type) {
        return getIncantation(type);
    }

    /** Estimated words of a script, as getTextLength counts them. */
    public static int getWordsTotal(String text) {
        return getTextLength(text);
    }

    /**
     * Creates the toast directly rather than posting it, so this must be called on the main
     * thread.
     */
    public static void showUserInfMsg(Activity activity) {
        Toast.makeText(activity, "任务检索失败，请稍后重试", Toast.LENGTH_SHORT).show();
    }

    /** Like requestPermission; a non-activity context falls back to the current activity. */
    public static void requestPermissions(Context context, androidx.activity.result.ActivityResultLauncher<String[]> launcher,
                                          String message, boolean finishOnDeny, String... permissions) {
        Activity activity = context instanceof Activity ? (Activity) context : AppContextHolder.getCurrentActivity();
        requestPermission(activity, launcher, message, finishOnDeny, permissions);
    }

    /** The pay page's retain popup is not shown to subscribers. */
    public static boolean checkRetainPopShown() {
        return isSubOn();
    }

    /** A VIP has nothing to buy on the pay page. */
    public static boolean shouldFinishPayPage() {
        return isVip();
    }

    /** Tab videos play only after the pay page's intro animation has been seen. */
    public static boolean canPlayPreviewVideo() {
        return hasSeenVipPageAnim();
    }

    /**
     * Follows the bean's hsGameplay value being 1.
     */
    public static boolean isSpringFestivalOpen() {
        return isHsGameplay();
    }

    public static boolean isDeepAssistantMode() {
        return isAttributedOrToutiao();
    }

    /**
     * Follows the bean's deepSeekV4 value being 1.
     */
    public static boolean useAltDeepSeekIcon() {
        return isDeepSeekV4On();
    }

    public static String getGreetingTabName() {
        return getFestivalTitle();
    }

    /** Back on the pay page exits without the retain popup on Huawei (as in VipPayV2Activity). */
    public static boolean isPaidUser() {
        return isHuawei();
    }
}
