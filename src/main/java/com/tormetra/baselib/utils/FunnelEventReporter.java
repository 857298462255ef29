/*
 * Reports analytics funnel steps for the current user. A funnel id string (the funnelIdNNNN fields
 * and their aliases) maps to an array of event ids, and the array index is the step number. A
 * single-step report checks UserManage.canReport() and looks up the funnel's array. It then tests
 * the user's comma-separated record of reported ids, appends the new id and saves the user bean,
 * and sends the event to the Umeng MobclickAgent and to the tracking service over OkHttp. Steps
 * either require the previous step to be in the record or are picked from a function's use count,
 * and one lazily created shared instance holds the map.
 */
package com.tormetra.baselib.utils;

import android.content.Context;
import android.support.v4.media.AddOrderPresenter;
import android.support.v4.media.FormBodyHelper;
import android.text.TextUtils;

import androidx.core.content.TextAndListHelpers;
import androidx.fragment.app.ActivityAndReportHelpers;

import com.tormetra.baselib.mgr.UserBean;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.net.DataService;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import com.tormetra.baselib.mgr.ActivityTracker;

import app.ai.model.HomeTab;

public final class FunnelEventReporter {
    /**
     * Maps each funnel id string to its event ids in step order. It is filled in the constructor
     * and only read afterwards, so a funnel id that was never put there looks up as null and its
     * report is dropped.
     */
    public final HashMap<String, int[]> funnelEventIds;
    /**
     * The ids are strings because they serve as the map's keys. These fields are not final, and
     * the aliases below copy their values when the class loads, so reassigning one later changes
     * neither the aliases nor the keys of a reporter already built.
     */
    public static String funnelId1931 = String.valueOf(1931);
    public static String funnelId1932 = String.valueOf(1932);
    public static String funnelId1933 = String.valueOf(1933);
    public static String funnelId1934 = String.valueOf(1934);
    public static String funnelId1935 = String.valueOf(1935);
    public static String funnelId1936 = String.valueOf(1936);
    public static String funnelId1937 = String.valueOf(1937);
    public static String funnelId1938 = String.valueOf(1938);
    public static String funnelId1939 = String.valueOf(1939);
    public static String funnelId1940 = String.valueOf(1940);
    public static String funnelId1941 = String.valueOf(1941);
    public static String funnelId1942 = String.valueOf(1942);
    public static String funnelId1943 = String.valueOf(1943);
    public static String funnelId1944 = String.valueOf(1944);
    public static String funnelId1945 = String.valueOf(1945);
    public static String funnelId1946 = String.valueOf(1946);
    public static String funnelId1947 = String.valueOf(1947);
    public static String funnelId1948 = String.valueOf(1948);
    public static String funnelId1949 = String.valueOf(1949);
    public static String funnelId2024 = String.valueOf(2024);
    public static String funnelId2025 = String.valueOf(2025);
    public static String funnelId2061 = String.valueOf(2061);
    public static String funnelId2062 = String.valueOf(2062);
    public static String funnelId2063 = String.valueOf(2063);
    public static String funnelId2064 = String.valueOf(2064);
    public static String funnelId2066 = String.valueOf(2066);
    public static String funnelId2067 = String.valueOf(2067);
    public static String funnelId2081 = String.valueOf(2081);
    public static String funnelId2090 = String.valueOf(2090);
    public static String funnelId2091 = String.valueOf(2091);
    public static String funnelId2092 = String.valueOf(2092);
    public static String funnelId2093 = String.valueOf(2093);
    public static String funnelId2094 = String.valueOf(2094);
    public static String funnelId2100 = String.valueOf(2100);
    public static String funnelId2101 = String.valueOf(2101);
    public static String funnelId2102 = String.valueOf(2102);

    // Names callers give to the funnels above, each chosen from what the caller reports there
    // (screen, steps and the map's lengths).
    /** Goods trailer (BelvoLin) funnels, VIP and free users: steps 2 to 4 on the make page. */
    public static String vipFunnel = funnelId2064;
    public static String freeFunnel = funnelId2063;
    /** VIP users' function use: step 3 on submit, step 4 once the task started. */
    public static String belvoLinFunnel = funnelId2100;
    public static String SCENE_MUSIC_VIP = funnelId2100;
    public static String FUNNEL_GENERATE = funnelId2100;
    public static String funnelVipId = funnelId2100;
    /** AI video script funnel: step 3 is typing the script. */
    public static String funnelId = funnelId1941;
    /** Inspiration plays: item click (step 2), make counts (steps 5 to 10), play-guide users. */
    public static String EVENT_INSPIRATION_CLICK = funnelId2066;
    public static String EVENT_INSPIRATION_DEMO = funnelId2067;
    public static String EVENT_MAKE = funnelId2067;
    public static String EVENT_FIRST_MAKE = funnelId2066;
    public static String EVENT_NEW_USER_MAKE = funnelId2094;
    public static String TYPE_COUNT = funnelId2067;
    public static String TYPE_USER = funnelId2066;
    public static String TYPE_NEW_USER = funnelId2094;
    public static String TYPE_CLICK = funnelId2067;
    public static String TYPE_FUNNEL = funnelId2066;
    public static String TYPE_GUIDE = funnelId2094;
    /** Subscribe popup: shown (2), pay click (3), paid (4). */
    public static String FUNNEL_ID_SUBSCRIBE = funnelId1933;
    /** Per-function pay funnels continued by the subscribe popup. */
    public static String FUNNEL_ID_APP_PACKAGE_PERSON = funnelId1943;
    public static String FUNNEL_ID_AIDRAW_SUBSCRIBE = funnelId1939;
    public static String FUNNEL_ID_APP_PACKAGE_VIDEO = funnelId1941;
    public static String FUNNEL_ID_APP_PACKAGE_DANCE = funnelId1945;
    /** AI person (DallaVo) make funnel. */
    public static String dallaVoFunnel = funnelId1943;
    public static String funnelMakeId = funnelId1943;
    /** AI music funnels: script page (5, 6) and the text page's continue / create (3, 4). */
    public static String SCENE_MUSIC_SCRIPT = funnelId1948;
    public static String SCENE_MUSIC_ALL = funnelId1949;
    public static String primaryFunnelId = funnelId1948;
    public static String secondaryFunnelId = funnelId1949;
    /** Image to video: the upload page's step 1. */
    public static String FUNNEL_UPLOAD_ENTRY = funnelId1936;
    public static String FUNNEL_UPLOAD_CLICK = funnelId1937;
    // Funnels whose step 0 (user info loaded on the home page) MainActivity reports.
    public static String entryFunnel = funnelId1932;
    public static String startupFunnel = funnelId1933;
    public static String launchFunnel = funnelId1934;
    public static String openFunnel = funnelId1935;
    public static String visitFunnel = funnelId1936;
    public static String activeFunnel = funnelId1937;
    public static String sessionFunnel = funnelId1940;
    public static String userInfoFunnel = funnelId1942;
    public static String vipEntryFunnel = funnelId1943;
    public static String vipUpgradeFunnel = funnelId1944;
    public static String vipActiveFunnel = funnelId1945;
    public static String vipSessionFunnel = funnelId1946;
    public static String nonVipEntryFunnel = funnelId1947;
    public static String nonVipStartupFunnel = funnelId1948;
    public static String nonVipLaunchFunnel = funnelId1949;
    public static String nonVipOpenFunnel = funnelId2063;
    public static String nonVipVisitFunnel = funnelId2064;
    public static String nonVipActiveFunnel = funnelId2066;
    public static String nonVipSessionFunnel = funnelId2067;
    public static String nonVipGuideFunnel = funnelId2081;
    public static String nonVipTrialFunnel = funnelId2091;
    public static String nonVipUserInfoFunnel = funnelId2092;
    public static String nonVipHomeFunnel = funnelId2094;
    public static String playGuideFunnel = funnelId2101;
    public static String nonVipRefundFunnel = funnelId2102;
    /**
     * Volatile, so that a thread reading it outside the lock in getInstance() sees a fully built
     * reporter with its map filled.
     */
    public static volatile FunnelEventReporter instance = null;

    /**
     * Carries no data: buildUnreportedIds reads only how many items the list holds, not what they
     * contain.
     */
    public static final class FunnelItem {
    }

    /**
     * Checks instance first without the lock, so later calls skip synchronization. It checks again
     * inside the lock, so two threads racing on the first call build only one reporter.
     */
    public static FunnelEventReporter getInstance() {
        if (instance == null) {
            synchronized (FunnelEventReporter.class) {
                if (instance == null) {
                    instance = new FunnelEventReporter();
                }
            }
        }
        return instance;
    }

    /** Builds the shared reporter (and its funnel map) ahead of the first report. */
    public static FunnelEventReporter init() {
        return getInstance();
    }

    /** Same as {@link #init()}: screens call it on start so their reports find the reporter ready. */
    public static FunnelEventReporter report() {
        return getInstance();
    }

    /** Same as {@link #init()}, called when a function page opens. */
    public static FunnelEventReporter reportFunctionClick() {
        return getInstance();
    }

    /** Reports a funnel step in order, see {@link #reportFunnelStep(int, String)}. */
    public final void report(int itemPos, String funnelId) {
        reportFunnelStep(itemPos, funnelId);
    }

    /**
     * Same as report(int, String): the step is sent only once the step before it is recorded.
     */
    public final void reportStep(int itemPos, String funnelId) {
        reportFunnelStep(itemPos, funnelId);
    }

    /**
     * Reports one step with no check on earlier steps, for callers that choose the step from a use
     * count. It returns silently when reporting is off, the funnel is unknown, itemPos lies
     * outside 0 to length - 1, or the id is already recorded.
     */
    public final void reportFunnelEvent(int itemPos, String funnelId) {
        if (!UserManage.canReport()) {
            return;
        }
        UserBean userBean = UserManage.getUserBean();
        int[] itemIds = this.funnelEventIds.get(funnelId);
        if (itemIds == null) {
            return;
        }
        if (itemPos >= itemIds.length || itemPos < 0) {
            return;
        }
        if (userBean.funnelEventReported.contains(itemIds[itemPos] + ",")) {
            return;
        }
        // Wraps the id in commas and then collapses doubled commas. With the record ",27043,"
        // adding 27044 gives ",27043,,27044," and then ",27043,27044,". An empty record becomes
        // ",27043,".
        userBean.funnelEventReported += "," + itemIds[itemPos] + ",";
        userBean.funnelEventReported = userBean.funnelEventReported.replaceAll(",,", ",");
        // The record is saved before either send, so an id whose network call later fails still
        // counts as reported, and this method will not send it again.
        UserManage.saveUserBean();
        HashMap<String, Object> keyValueMap = new HashMap<>();
        keyValueMap.put("funnelId", funnelId);
        keyValueMap.put("eventItemId", Integer.valueOf(itemIds[itemPos]));
        // Umeng receives the event id itself as the event name, with the funnel id and the event
        // id as attributes.
        MobclickAgent.onEventObject(ActivityTracker.AcsConfig.application, String.valueOf(itemIds[itemPos]), keyValueMap);
        OkHttpClient client = DataService.getOkHttpClient();
        Context context = ActivityTracker.AcsConfig.getCurrentActivity();
        // AttributionManager builds the acsparam value from the current activity, and it goes into
        // the query string together with the key and the event id.
        String acsParam = AttributionManager.encryptContextParams(context);
        // the form body is built, but the request below sends the event as a GET query
        FormBodyHelper.buildFormBody("acsparam", acsParam, "key", "YOUR_APP_KEY").add("eventid", String.valueOf(itemIds[itemPos])).build();
        Request req = new Request.Builder().addHeader("Content-Type", "text/plain").url(ActivityAndReportHelpers.newBuilder("https://tracking.example/service/reportevent?acsparam=", acsParam, "&key=", "YOUR_APP_KEY", "&eventid=").append(itemIds[itemPos]).toString()).get().build();
        // enqueue runs the call on OkHttp's dispatcher threads, so this method returns before the
        // server answers. The callback is given the event id.
        client.newCall(req).enqueue(new FunnelReportCallback(itemIds[itemPos]));
    }

    /**
     * Builds a comma-separated string of event ids, with one entry for each item in the list whose
     * id is missing from the user's record. An empty list gives an empty string.
     */
    public final String buildUnreportedIds(ArrayList<FunnelItem> items) {
        String ids = "";
        UserBean userBean = UserManage.getUserBean();
        for (int i = 0; i < items.size(); i++) {
            // Every pass looks up the array stored under the null key, the same array each time.
            // It returns an empty string at once when there is no such array or it is empty;
            // otherwise the array's first id is the one tested and added.
            int[] events = this.funnelEventIds.get(null);
            if (events == null) {
                return "";
            }
            if (events.length <= 0) {
                return "";
            }
            if (!userBean.funnelEventReported.contains(events[0] + ",")) {
                if (TextUtils.isEmpty(ids)) {
                    // The first match starts the string with no leading comma, and later ones
                    // follow a comma, so two unreported items give "id,id".
                    ids = TextAndListHelpers.withSuffix(events[0], "");
                } else {
                    ids = ids + "," + events[0];
                }
            }
        }
        return ids;
    }

    /** The unreported ids of items, see {@link #buildUnreportedIds(ArrayList)}. */
    public final String collectEvents(ArrayList<FunnelItem> items) {
        return buildUnreportedIds(items);
    }

    /**
     * Takes itemPos - 1 as the previous step, clamped at 0. Step 3 needs step 2 recorded, while
     * step 0 gets prevItemPos 0 and needs nothing before it.
     */
    public final void reportFunnelStep(int itemPos, String funnelId) {
        reportFunnelEventIfPrevDone(itemPos, Math.max(itemPos - 1, 0), funnelId);
    }

    /**
     * Reports step itemPos of funnelId only if the user has not reported it yet and, for any step
     * after 0, the step at prevItemPos is already in the record. An out-of-range itemPos or an
     * unknown funnel makes it return with no effect.
     */
    public final void reportFunnelEventIfPrevDone(int itemPos, int prevItemPos, String funnelId) {
        boolean prevEventReported;
        if (!UserManage.canReport()) {
            return;
        }
        UserBean userBean = UserManage.getUserBean();
        int[] itemIds = this.funnelEventIds.get(funnelId);
        if (itemIds == null) {
            return;
        }
        if (itemPos >= itemIds.length || itemPos < 0) {
            return;
        }
        boolean shouldReport = !userBean.funnelEventReported.contains(itemIds[itemPos] + ",");
        // Step 0 is the funnel's entry, so only its own absence from the record matters. Example
        // for funnelId2064: step 2 (27045) is sent only when 27044 is recorded and 27045 is not.
        if (itemPos <= 0) {
            prevEventReported = shouldReport;
        } else {
            boolean prevEventReported2 = userBean.funnelEventReported.contains(itemIds[prevItemPos] + ",");
            prevEventReported = shouldReport && prevEventReported2;
        }
        // unused, but fails on an out-of-range prevItemPos
        int prevItemId = itemIds[prevItemPos];
        if (prevEventReported) {
            userBean.funnelEventReported += "," + itemIds[itemPos] + ",";
            userBean.funnelEventReported = userBean.funnelEventReported.replaceAll(",,", ",");
            UserManage.saveUserBean();
            HashMap<String, Object> keyValueMap = new HashMap<>();
            keyValueMap.put("funnelId", funnelId);
            keyValueMap.put("eventItemId", Integer.valueOf(itemIds[itemPos]));
            MobclickAgent.onEventObject(ActivityTracker.AcsConfig.application, String.valueOf(itemIds[itemPos]), keyValueMap);
            // This path builds acsparam from the application context, while reportFunnelEvent uses
            // the current activity.
            Context context = ActivityTracker.AcsConfig.application.getApplicationContext();
            String acsParam = AttributionManager.encryptContextParams(context);
            // AddOrderPresenter.addFormInt adds the event id to the acsparam and key form fields,
            // and the result goes to DataService.getEnqueue together with the callback for that
            // id.
            DataService.getEnqueue("https://tracking.example/service/reportevent", AddOrderPresenter.addFormInt(itemIds[itemPos], FormBodyHelper.buildFormBody("acsparam", acsParam, "key", "YOUR_APP_KEY"), "eventid"), new FunnelReportCallback(itemIds[itemPos]));
        }
    }

    /**
     * Records and sends a caller-built, comma-separated list of event ids in one request. Unlike
     * the single-step methods it does not test which ids are already recorded, so ids already
     * present are appended again.
     */
    public static void reportEventBatch(String eventIds) {
        if (!UserManage.canReport()) {
            return;
        }
        if (TextUtils.isEmpty(eventIds)) {
            return;
        }
        UserBean userBean = UserManage.getUserBean();
        // An empty record takes eventIds as it is. Otherwise AddOrderPresenter.appendThree is
        // handed the old record, "," and eventIds to build the new one.
        if (TextUtils.isEmpty(userBean.funnelEventReported)) {
            userBean.funnelEventReported = eventIds;
        } else {
            userBean.funnelEventReported = AddOrderPresenter.appendThree(new StringBuilder(), userBean.funnelEventReported, ",", eventIds);
        }
        // The trailing comma lets the last id in the list match the "id," test that the
        // single-step methods use.
        userBean.funnelEventReported += ",";
        UserManage.saveUserBean();
        OkHttpClient client = DataService.getOkHttpClient();
        Context context = ActivityTracker.AcsConfig.getCurrentActivity();
        String acsParam = AttributionManager.encryptContextParams(context);
        // Unlike reportFunnelEvent, this posts a form body with an eventids field.
        FormBody body = FormBodyHelper.buildFormBody("acsparam", acsParam, "key", "YOUR_APP_KEY").add("eventids", eventIds).build();
        Request req = new Request.Builder().addHeader("Content-Type", "text/plain").url("https://tracking.example/service/reporteventbatch").post(body).build();
        // Neither outcome is acted on: failure only reads the message and success only reads the
        // body. The ids therefore stay recorded even when the post fails.
        client.newCall(req).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.getMessage();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // string() reads the whole body, which also closes it.
                response.body().string();
            }
        });
    }

    /**
     * Joins every funnel id key with commas, in HashMap iteration order, which is not fixed. The
     * constructor always puts keys, so the builder ends with a comma, and dropping the last
     * character removes it. For example, keys 1931 and 1932 give "1931,1932" or "1932,1931".
     */
    public final String getFunnelIdsJoined() {
        StringBuilder text = new StringBuilder("");
        for (String key : this.funnelEventIds.keySet()) {
            text.append(key);
            text.append(",");
        }
        text.substring(0, text.length() - 1);
        return text.substring(0, text.length() - 1);
    }

    /**
     * Records a use of the goods trailer function, then maps its use count to a step of
     * funnelId2064, which has 11 steps. Counts 0 to 5 give steps 4 to 9, counts of 10 or more give
     * step 10, and counts 6 to 9 send nothing. Because reportFunnelEvent skips recorded ids, step
     * 10 goes out only once no matter how long the count stays there.
     */
    public final void reportBelvoLinFunnel() {
        HomeTab record = HomeTab.AI_GOODS_TRAILER;
        UserManage.recordFuncUseTime(record.id);
        int useCount = UserManage.getFuncUseCount(record.id);
        if (useCount < 6) {
            reportFunnelEvent(4 + useCount, funnelId2064);
        } else if (useCount >= 10) {
            reportFunnelEvent(10, funnelId2064);
        }
    }

    /**
     * Picks a funnel step from the selected function's use count. Ids other than the video, music
     * and person tabs report nothing.
     */
    public final void onFunnelTypeSelected(int funcId) {
        int videoId = HomeTab.AI_VIDEO.id;
        if (funcId == videoId) {
            // Video uses funnelId1940, which has 9 steps, and records no use here, as music also
            // does not. Counts 0 to 5 give steps 2 to 7 (count 3 gives step 5), counts above 9
            // give step 8, and counts 6 to 9 send nothing.
            int useCount = UserManage.getFuncUseCount(videoId);
            if (useCount < 6) {
                int video_id = useCount + 2;
                reportFunnelEvent(video_id, funnelId1940);
                return;
            } else if (useCount > 9) {
                reportFunnelEvent(8, funnelId1940);
                return;
            } else {
                return;
            }
        }
        HomeTab music = HomeTab.AI_MUSIC;
        if (funcId == music.id) {
            // Music always reports step 7 of funnelId1949. It then reports steps 7, 8, 9, 10 and
            // 11 of funnelId1948 for counts 1, 2, 3, 5 and 10 or more, while counts 0, 4 and 6 to
            // 9 add nothing more.
            reportFunnelEvent(7, funnelId1949);
            int useCount2 = UserManage.getFuncUseCount(music.id);
            if (useCount2 == 1) {
                reportFunnelEvent(7, funnelId1948);
                return;
            } else if (useCount2 == 2) {
                reportFunnelEvent(8, funnelId1948);
                return;
            } else if (useCount2 == 3) {
                reportFunnelEvent(9, funnelId1948);
                return;
            } else if (useCount2 == 5) {
                reportFunnelEvent(10, funnelId1948);
                return;
            } else if (useCount2 >= 10) {
                reportFunnelEvent(11, funnelId1948);
                return;
            } else {
                return;
            }
        }
        HomeTab person = HomeTab.AI_PERSON;
        int personId = person.id;
        if (funcId == personId) {
            // The person function records the use before reading the count. It then sends steps 4,
            // 5, 6 and 7 of funnelId1942 (8 steps) for counts 1, 3, 5 and above 9.
            UserManage.recordFuncUseTime(personId);
            int useCount3 = UserManage.getFuncUseCount(person.id);
            if (useCount3 == 1) {
                reportFunnelEvent(4, funnelId1942);
            } else if (useCount3 == 3) {
                reportFunnelEvent(5, funnelId1942);
            } else if (useCount3 == 5) {
                reportFunnelEvent(6, funnelId1942);
            } else if (useCount3 > 9) {
                reportFunnelEvent(7, funnelId1942);
            }
        }
    }

    /**
     * Fills the map from each funnel id string to its event ids, with the index as the step,
     * reading the keys from the static fields at construction time. The step indices passed by the
     * methods above stay within these lengths; for example, funnelId1948 has 12 ids, so step 11 is
     * its last.
     */
    public FunnelEventReporter() {
        HashMap<String, int[]> hashMap = new HashMap<>();
        this.funnelEventIds = hashMap;
        hashMap.put(funnelId1931, new int[]{25808, 25809, 25810, 26058, 25811, 25812, 25813, 25814, 25815, 25816, 25817});
        hashMap.put(funnelId1932, new int[]{25818, 25819, 25820, 25821});
        hashMap.put(funnelId1933, new int[]{25822, 25823, 25824, 25825, 25826});
        hashMap.put(funnelId1934, new int[]{25827, 25828, 26080, 25829, 25830, 25831, 25832, 25833});
        hashMap.put(funnelId1935, new int[]{25834, 25835, 26081, 25836, 25837, 25838, 25839, 25840, 25841, 25842, 25843, 25844});
        hashMap.put(funnelId1936, new int[]{25845, 25848, 25849, 25850, 25851, 25852, 25853, 25854});
        hashMap.put(funnelId1937, new int[]{25855, 25858, 25859, 25861, 25862, 25863});
        hashMap.put(funnelId1938, new int[]{25864, 25865, 25866, 25867, 25868, 25869, 25870, 25871, 25872});
        hashMap.put(funnelId1939, new int[]{25873, 25874, 25875, 25876, 25877, 25878, 25879, 25880, 25881, 25882, 25883, 25884, 25885});
        hashMap.put(funnelId1940, new int[]{25896, 25888, 25889, 25890, 25891, 25892, 25893, 25894, 25895});
        hashMap.put(funnelId1941, new int[]{25908, 25909, 25910, 25911, 25912, 25913, 25914, 25915, 25916, 25917, 25918, 25920, 25919});
        hashMap.put(funnelId1942, new int[]{25921, 25922, 25923, 25924, 25925, 25926, 25927, 25928});
        hashMap.put(funnelId1943, new int[]{25929, 25930, 25931, 25932, 25933, 25934, 25935, 25936, 25937, 25938, 25939, 25940, 25941, 25942, 25943});
        hashMap.put(funnelId1944, new int[]{25944, 25945, 25946, 25949, 25950, 25951, 25952, 25953});
        hashMap.put(funnelId1945, new int[]{25954, 25955, 25956, 25958, 26085, 25961, 25965, 25966, 25962, 25963});
        hashMap.put(funnelId1946, new int[]{25967, 25968, 25969, 25970, 25971, 25972, 25973, 25974});
        hashMap.put(funnelId1947, new int[]{25975, 25976, 25977, 25978, 25979, 25980, 25981, 25982, 25983, 25984, 25985});
        hashMap.put(funnelId1948, new int[]{25986, 25987, 25988, 25989, 25990, 25991, 25992, 25993, 25994, 25995, 25996, 25997});
        hashMap.put(funnelId1949, new int[]{25998, 25999, 26000, 26001, 26002, 26003, 26004, 26005, 26006, 26007, 26008, 26009});
        hashMap.put(funnelId2024, new int[]{26679, 26680, 26681, 26682, 26683, 26684, 26685, 26686, 26687, 26688, 26689, 26690, 26691});
        hashMap.put(funnelId2025, new int[]{26692, 26693, 26696, 26697, 26694, 26695});
        hashMap.put(funnelId2061, new int[]{27011, 27012, 27013, 27014, 27015, 27016, 27017, 27018, 27019, 27020, 27021, 27022});
        hashMap.put(funnelId2062, new int[]{27023, 27024, 27025, 27026, 27027, 27028, 27029, 27030, 27031, 27032, 27033, 27034});
        hashMap.put(funnelId2063, new int[]{27035, 27036, 27037, 27038, 27039, 27040, 27041, 27042});
        hashMap.put(funnelId2064, new int[]{27043, 27044, 27045, 27046, 27047, 27048, 27049, 27050, 27051, 27052, 27053});
        hashMap.put(funnelId2066, new int[]{27072, 27073, 27074, 27075, 27076, 27077, 27078, 27079, 27080, 27081, 27082});
        hashMap.put(funnelId2067, new int[]{27083, 27084, 27085, 27086, 27087, 27088, 27089, 27090, 27091, 27092, 27093});
        hashMap.put(funnelId2081, new int[]{27202, 27203, 27204, 27205});
        hashMap.put(funnelId2090, new int[]{27256, 27257, 27258, 27259, 27260, 27261, 27262, 27263, 27264, 27265, 27266, 27267});
        hashMap.put(funnelId2091, new int[]{27268, 27269, 27270, 27271, 27272, 27273, 27274, 27275});
        hashMap.put(funnelId2092, new int[]{27276, 27277, 27278, 27279, 27280, 27281, 27282, 27283, 27284, 27285, 27286});
        hashMap.put(funnelId2093, new int[]{27287, 27288, 27289, 27290, 27291, 27292, 27293, 27294, 27295, 27296, 27297, 27298});
        hashMap.put(funnelId2094, new int[]{27299, 27300, 27301, 27302, 27303, 27304, 27305, 27306, 27307, 27308, 27309});
        hashMap.put(funnelId2100, new int[]{27369, 27370, 27371, 27372, 27373});
        hashMap.put(funnelId2101, new int[]{27374, 27375, 27376, 27377, 27378, 27379, 27380, 27381, 27382});
        hashMap.put(funnelId2102, new int[]{27383, 27384, 27385, 27386, 27387, 27388, 27389, 27390, 27391, 27392, 27393, 27394});
    }
}
