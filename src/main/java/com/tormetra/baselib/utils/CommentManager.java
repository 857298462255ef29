/*
 * Decides when to ask the user to rate the app, and sends them to a suitable app store.
 * checkCommentPrompt filters on audit state, past rating, launch count, VIP status, hour and
 * network. It then either runs a task on a shared executor or queues a prompt on the main executor
 * at once. goToAppComment records that the user has rated, then routes by distribution channel and
 * device brand to a vendor store, falling back to a generic market intent. The singleton owns a
 * main-looper handler that background checks post to.
 */
package com.tormetra.baselib.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.core.content.ContextCompat;

import app.AppContextHolder;
import com.tormetra.baselib.entities.AuditWay;
import com.tormetra.baselib.mgr.ActivityTracker;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.net.DataService;
import app.camera.CameraTaskRunnable;
import json.JsonHelper;
import app.tasks.DispatchTask;

import java.io.IOException;
import java.util.Calendar;
import java.util.concurrent.Executor;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

public final class CommentManager {

    /**
     * Singleton slot; it is volatile so the double-checked lock in getInstance sees a fully built
     * manager.
     */
    public static volatile CommentManager instance;

    /**
     * Handler on the main looper; background tasks post UI work here, and releaseInstance clears
     * whatever is still queued.
     */
    public final Handler mainHandler;

    public static boolean isShowComment() {
        // Runs a blocking HTTP call through execute(), so callers must be off the main thread.
        OkHttpClient client = DataService.getOkHttpClient();
        String appCode = "YOUR_APP_CODE";

        String channel = CommonUtils.getChannel();
        FormBody body = new FormBody.Builder().add("channel", channel).add("appCode", appCode).build();
        Request request = new Request.Builder().post(body).url("https://callback.example/service/commentconfig").build();
        // If the response has no body this stays empty, an empty string cannot be parsed as JSON,
        // and the catch returns false.
        String responseStr = "";
        try {
            Call call = client.newCall(request);
            Response response = call.execute();
            if (response != null && response.body() != null) {
                responseStr = response.body().string();
            }
            // Returns true only when the top-level code is 1 and result.isShow is 1. For example,
            // {"code":1,"result":{"isShow":0}} gives false, and a missing result object gives
            // false before code is even checked.
            JSONObject json = new JSONObject(responseStr);
            JSONObject result = json.optJSONObject("result");
            if (result == null) {
                return false;
            }
            int code = json.optInt("code");
            if (code == 1) {
                int isShow = result.optInt("isShow");
                return isShow == 1;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public CommentManager() {
        mainHandler = new Handler(Looper.getMainLooper());
    }

    public static CommentManager getInstance() {
        if (instance == null) {
            synchronized (CommentManager.class) {
                if (instance == null) {
                    instance = new CommentManager();
                }
            }
        }
        return instance;
    }

    /**
     * The screen that asked is going away: prompts still waiting on the main thread are dropped
     * and the next getInstance() starts a fresh manager.
     */
    public void releaseInstance() {
        mainHandler.removeCallbacksAndMessages(null);
        synchronized (CommentManager.class) {
            // Clears the slot only if it still holds this manager, so releasing a stale manager
            // cannot drop a newer one created after it.
            if (instance == this) {
                instance = null;
            }
        }
    }

    public void destroy() {
        releaseInstance();
    }

    public void checkCommentPrompt() {
        JsonHelper jsonConverter = UserManage.gsonHelper;
        // No prompt is shown while the location flag or audit mode is on, or once the user has
        // already rated.
        if (ConfigPreferences.getUserLocation() || UserManage.shouldShowAudit(AuditWay.Audit)) {
            return;
        }

        if (UserManage.getUserBean().hadCommented) {
            return;
        }

        int count = UserManage.getUserBean().appEnterCount;
        // Only the 2nd, 5th and 10th app entry can trigger a prompt; for example, a count of 3
        // returns here.
        if (count != 2 && count != 5 && count != 10) {
            return;
        }

        boolean isVip = UserManage.isVip();
        Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);

        ExecutorHolder manager = ExecutorHolder.getInstance();
        Executor executor = manager.getExecutor();
        // Online, VIP users run PostRunnable, non-VIP users from 07:00 to 20:59 run
        // StarCommentTask, and other hours run the deferred task. Offline, the first two cases
        // show the comment prompt at once and the night case shows the star prompt. For example, a
        // non-VIP user online at hour 21 takes the last branch.
        if (isVip) {
            if (CommonUtils.isNetworkConnected()) {
                final int kind = 0;
                executor.execute(new PostRunnable(this, kind));
            } else {
                showCommentPop(0);
            }
        } else if (hour >= 7 && hour < 21) {
            if (CommonUtils.isNetworkConnected()) {
                executor.execute(new StarCommentTask(this, 0));
            } else {
                showCommentPop(0);
            }
        } else {
            if (CommonUtils.isNetworkConnected()) {
                int index = 18;
                executor.execute(new androidx.activity.DeferredTaskRunnable(index, this));
            } else {
                showStarCommentPop(0);
            }
        }
    }

    public void showStarCommentPop(int kind) {
        ActivityTracker tracker = ActivityTracker.getInstance();
        Application application = tracker.application;
        String umChannel = UserManage.getUmChannel();
        // The prompt task is queued on the main executor because it shows UI, while the event is
        // logged right away on the calling thread; kind only tags the event name, e.g.
        // show_star_comment_pop_0.
        Executor executor = ContextCompat.getMainExecutor(application);
        DispatchTask runnable = new DispatchTask(this, 20, application);
        executor.execute(runnable);

        String eventName = "show_star_comment_pop_" + kind;
        UserManage.reportLog(application, eventName);
    }

    public void showCommentPop(int kind) {
        ActivityTracker tracker = ActivityTracker.getInstance();
        Application application = tracker.application;

        // Same pattern as showStarCommentPop with a different prompt task; checkCommentPrompt
        // passes 0 and CommentPopTask passes 1.
        Executor main = ContextCompat.getMainExecutor(application);
        CameraTaskRunnable runnable = new CameraTaskRunnable(this, 16, application);
        main.execute(runnable);

        String eventName = "show_comment_pop_" + kind;
        UserManage.reportLog(application, eventName);
    }

    public static long getVersionCode(Activity activity, String packageName) {
        // Returns -1 when the package is not installed (the NameNotFoundException is swallowed) or
        // no info comes back, so callers can compare the result against a minimum directly.
        long versionCode = -1L;
        PackageInfo packageInfo;
        try {
            PackageManager pm = activity.getPackageManager();
            packageInfo = pm.getPackageInfo(packageName, PackageManager.GET_META_DATA);
            if (packageInfo == null) {
                return versionCode;
            }
            // From API 28 the long version code is read; older releases only have the int field.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                versionCode = packageInfo.getLongVersionCode();
            } else {
                versionCode = (long) packageInfo.versionCode;
            }
        } catch (PackageManager.NameNotFoundException e) {
        }
        return versionCode;
    }

    public static void goToAppComment() {
        Activity activity = AppContextHolder.getCurrentActivity();
        // The rated flag is saved before any store is opened, so the prompt is not offered again
        // even if every launch below fails.
        UserManage.getUserBean().hadCommented = true;
        UserManage.saveUserBean();

        boolean flag0 = false;

        String brand = CommonUtils.getBrand(1);
        try {
            Uri uri;
            Intent intent;
            String umChannel = UserManage.getUmChannel();
            // Each vendor check matches either the distribution channel exactly or the device
            // brand ignoring case, and the first matching branch wins.
            if (isOppoDevice()) {
                openOppoComment(activity);
            } else if (umChannel.equals("vivo") || brand.equalsIgnoreCase("vivo")) {
                // Opens the details page in that vendor's store package, with an extra query
                // parameter appended to the market URI.
                String url = "market://details?id=" + activity.getPackageName() + "&th_name=need_comment";
                uri = Uri.parse(url);
                intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.setPackage("com.bbk.appstore");
                activity.startActivity(intent);
            } else {
                String channel = UserManage.getUmChannel();
                String manufacturer = CommonUtils.getBrand(1);

                boolean flag1 = channel.equals("huawei");
                if (flag1 || manufacturer.equalsIgnoreCase("huawei")) {
                    flag0 = true;
                }
                // On a match, the store's app-detail action is started with this package name as
                // an extra, then the report is sent; setPackage returns the same Intent, so data
                // and intent are one object.
                if (flag0) {
                    Intent data = new Intent("com.huawei.appmarket.intent.action.AppDetail");
                    intent = data.setPackage("com.huawei.appmarket");
                    String packageName = activity.getPackageName();
                    intent.putExtra("APP_PACKAGENAME", packageName);
                    activity.startActivity(data);

                    reportHuaweiComment();
                    return;
                }

                String channel1 = UserManage.getUmChannel();
                String manufacturer1 = CommonUtils.getBrand(1);

                boolean f1 = channel1.equals("honor");
                if (f1 || manufacturer1.equalsIgnoreCase("honor")) {
                    flag0 = true;
                }
                // flag0 can only be true here through the check just above, because the previous
                // vendor branch returns whenever it sets flag0.
                if (flag0) {
                    Context context = AppContextHolder.getCurrentActivity();

                    long vcode = -1L;
                    try {
                        // Before API 28, vcode stays -1, as it does when the store is absent, so
                        // the details URI is used.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                            vcode = context.getPackageManager()
                                    .getPackageInfo("com.hihonor.appmarket", PackageManager.GET_ACTIVITIES)
                                    .getLongVersionCode();
                        }
                    } catch (Exception e) {
                    }
                    // Store versions at or above this version code get the direct comment URI;
                    // lower or unknown versions get the details page.
                    if (vcode >= 160036301L) {
                        String url = "market://comment?id=" + activity.getPackageName();
                        uri = Uri.parse(url);
                        intent = new Intent(Intent.ACTION_VIEW, uri);
                        intent.setPackage("com.hihonor.appmarket");
                        activity.startActivity(intent);
                    } else {
                        String url = "market://details?id=" + activity.getPackageName();
                        uri = Uri.parse(url);
                        intent = new Intent(Intent.ACTION_VIEW, uri);
                        intent.setPackage("com.hihonor.appmarket");
                        activity.startActivity(intent);
                    }
                    return;
                }

                openGenericStore();
            }
        } catch (Exception e) {
            try {
                openGenericStore();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            e.printStackTrace();
        }
    }

    public static boolean startMarket(Activity activity, Uri uri, String packageName) {
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.setPackage(packageName);
            intent.setData(uri);
            // Returns true once the activity has been started with request code 100, and false if
            // starting it threw.
            activity.startActivityForResult(intent, 100);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static boolean isOppoDevice() {

        String channel = UserManage.getUmChannel();
        String manufacturer = CommonUtils.getBrand(1);
        if (channel.equals("oppo")
                || manufacturer.equalsIgnoreCase("oppo")
                || manufacturer.equalsIgnoreCase("OnePlus")) {
            return true;
        }
        return false;
    }

    public static void openGenericStore() {
        Activity activity = AppContextHolder.getCurrentActivity();

        String url = "market://details?id=";
        String packageName = activity.getPackageName();
        url = url + packageName;
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.addFlags( Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);

        // The report is sent only when the channel or brand matches the vendor checked inside; for
        // all others this call does nothing.
        reportHuaweiComment();
    }

    public static void reportHuaweiComment() {
        String channel = UserManage.getUmChannel();
        String manufacturer = CommonUtils.getBrand(1);

        boolean flag0 = false;
        boolean flag1 = channel.equals("huawei");
        if(flag1 || manufacturer.equalsIgnoreCase("huawei")) {
            flag0 = true;
        }

        if (flag0) {
            OkHttpClient client = DataService.getOkHttpClient();
            String appCode = "YOUR_APP_CODE";

            String chan = CommonUtils.getChannel();
            FormBody body = new FormBody.Builder().add("channel", chan).add("appCode", appCode).build();
            Request request = new Request.Builder().post(body).url("https://callback.example/service/commentreport").build();
            Callback callback = new Callback() {

                @Override
                public final void onFailure(Call call, IOException e) {
                    String err = e.getMessage();
                }

                @Override
                public final void onResponse(Call call, Response response) throws IOException {
                    String data = response.body().string();
                }
            };
            // The report is sent asynchronously, and its success or failure is not passed back to
            // the caller.
            client.newCall(request).enqueue(callback);
        }
    }

    public static void openOppoComment(Activity activity) {
        String packageName = activity.getPackageName();
        String url = "oaps://mk/developer/comment?pkg=" + packageName;

        String pkgName = "com.heytap.market";
        // A missing store gives -1, which fails the minimum check, so the second store package is
        // tried next; if neither meets the minimum, no intent is started.
        long pkgVersion = getVersionCode(activity, pkgName);
        Integer mini = 84000;
        if (pkgVersion >= mini) {
            Uri uri = Uri.parse(url);
            startMarket(activity, uri, pkgName);
            return;
        }

        String marketPkg = "com.oppo.market";
        long marketVersion = getVersionCode(activity, marketPkg);

        Integer miniV = 84000;
        if (marketVersion >= miniV) {
            Uri uri = Uri.parse(url);
            startMarket(activity, uri, marketPkg);
        }

    }
}
