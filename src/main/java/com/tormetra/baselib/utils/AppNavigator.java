/*
 * A singleton that library code calls to open app screens and guide pop-ups, start a
 * customer-service chat, launch the camera and send an audit feedback request. Every open and show
 * method, and setPushEnabled, returns at once while host is null, so the application must assign
 * host first. Several of them also cast host to IApplication. submitAuditFeedback and
 * openCustomerService use the context field instead, which nothing in this class assigns. Screens
 * that return a result get their callback through a static field on the target activity, set just
 * before the activity starts.
 */
package com.tormetra.baselib.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.core.content.ContextCompat;

import app.AppContextHolder.AcsConfig;
import com.tormetra.baselib.entities.AuditWay;
import com.tormetra.baselib.entities.TaskEntity;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.net.DataService;
import com.tormetra.deepvideoAIgenerator.IApplication;
import com.tormetra.deepvideoAIgenerator.ui.AiMixVideoScheduleActivity;
import com.tormetra.deepvideoAIgenerator.ui.MivoViaScheduleActivity;
import com.tormetra.deepvideoAIgenerator.ui.PersonalCenterActivity;
import com.tormetra.deepvideoAIgenerator.ui.trailer.MelteFenBornActivity;
import com.tormetra.deepvideoAIgenerator.utils.PayPopupManager;
import com.tormetra.libaipicsing.pop.PopCalnoVikGuide;
import com.tormetra.libaiwishhappy.ui.AiCalsaRixRestoreActivity;
import com.tormetra.libgoodstrailer.ui.AiBelvoLinRestoreActivity;
import com.tormetra.libpicdance.pop.PopChoicePicGuide;
import com.tencent.mm.opensdk.modelbiz.WXOpenCustomerServiceChat;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import materialservice.CropResultListener;
import materialservice.GoodsTrailerCallback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import json.JsonParser;

public final class AppNavigator {
    /** The Application (IApplication): opens the screens that library code cannot name. */
    public interface AppHost {
        void openLoginFirst(Context context, Intent intent);

        /** Opens the VIP pay page with the extras of intent (PAY_PAGE_TITLE, KEY_PAGE_FROM). */
        void openVIPPayActivity(Activity activity, Intent intent);

        Activity getCurrentActivity();

        /** Shows the app's "change the board?" feedback popup for a finished trailer task. */
        void showAiBornFeedbackPop(String taskId, com.tormetra.baselib.net.Contact.ReceiveFeedBackCallBack callback);
    }

    public interface AppNavigatorListener {

    }

    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully built object to
     * other threads.
     */
    public static volatile AppNavigator instance = null;

    /**
     * Must be set before submitAuditFeedback or openCustomerService runs, because both pass it
     * straight to other APIs.
     */
    public Context context;

    /**
     * Bound to the main looper, so the job that openCustomerService posts with a delay runs on the
     * UI thread.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * The second null check inside the lock stops two threads that both passed the first check
     * from creating two instances.
     */
    public static AppNavigator getInstance() {
        if (instance == null) {
            synchronized (AppNavigator.class) {
                if (instance == null) {
                    instance = new AppNavigator();
                }
            }
        }
        return instance;
    }

    public AppNavigatorListener netListener;

    /**
     * Returns "" when camera permission is missing and only asks for it, so the caller must call
     * again after the grant. Otherwise it returns the path of the new temp file the camera writes
     * into, or "" when that file cannot be created.
     */
    public static String capturePhoto(
            ActivityResultLauncher<Intent> takePictureLauncher,
            ActivityResultLauncher<String> permissionLauncher) {
        //先判断打开摄像头的权限
        Context context = AcsConfig.getCurrentActivity();
        // -1 is PackageManager.PERMISSION_DENIED. The grant result goes to the caller's
        // permissionLauncher, and nothing here retries the capture.
        if (context.checkSelfPermission(Manifest.permission.CAMERA) == -1) {
            permissionLauncher.launch(Manifest.permission.CAMERA);
            return "";
        } else {
            // The name has only second precision, but createTempFile adds its own unique part, so
            // two captures within one second still get separate files.
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
            String imageFileName = "JPEG_" + timeStamp + "_";
            File storageDir = AcsConfig.getCurrentActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            File image = null;
            try {
                image = File.createTempFile(
                        imageFileName,  //prefix
                        ".jpg",         //suffix
                        storageDir      //directory
                );
            } catch (IOException e) {
                e.printStackTrace();
                return "";
            }
            String filePath = image.getPath();
            // The camera writes the full image to this Uri. The returned filePath is how the
            // caller finds that image once takePictureLauncher reports back.
            Uri outputFileUri = FileUtils.getFileUri(filePath);
            Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);
            takePictureLauncher.launch(takePictureIntent);
            return filePath;
        }
    }

    public AppHost host;

    /**
     * Fire-and-forget: the reply goes to AuditFeedbackCallback, which ignores both outcomes. Needs
     * context to be set.
     */
    public void submitAuditFeedback() {
        // The string AttributionManager builds from context is sent as the param form field next
        // to the app code.
        String df = AttributionManager.encryptCommonInfo(context);
        FormBody body = new FormBody.Builder()
                .add("appCode", "YOUR_APP_CODE")
                .add("param", df)
                .build();
        Request request = new Request.Builder()
                .post(body)
                .url("https://service.example/papp/auditintofeedback").build();
        OkHttpClient client = DataService.getOkHttpClient();
        // enqueue runs the call on OkHttp's dispatcher thread, so this method returns before any
        // reply arrives.
        client.newCall(request).enqueue(new AuditFeedbackCallback());
    }

    /**
     * When WeChat is missing, this posts task 19 to the main executor and stops. Otherwise it
     * posts task 21 first and opens the chat only if the installed WeChat reports an API level at
     * or above the fixed threshold. Below that threshold nothing more happens after task 21.
     */
    public void openCustomerService() {
        boolean res = PlaybackStats.isWeChatInstalled(context);
        if (!res) {
            ContextCompat.getMainExecutor(context).execute(new androidx.activity.DeferredTaskRunnable(
                    19, this
            ));
            return;
        }
        ContextCompat.getMainExecutor(context).execute(new androidx.activity.IndexedTaskRunnable(
                21, this
        ));
        String APPID = "YOUR_WECHAT_APP_ID";
        IWXAPI wxapi = WXAPIFactory.createWXAPI(context, APPID);
        int wxSdkVersion = wxapi.getWXAppSupportAPI();
        if (wxSdkVersion >= 671090490) {
            WXOpenCustomerServiceChat.Req req = new WXOpenCustomerServiceChat.Req();
            req.corpId = "YOUR_CORP_ID"; // 企业ID
            req.url = "https://work.weixin.qq.com/kfid/YOUR_KF_ID"; // 客服URL
            // A non-empty per-user kfLink replaces the default chat URL. On the "moying" channel a
            // ServiceConfigNotice also runs on the UI thread.
            if (!TextUtils.isEmpty(UserManage.getUserBean().kfLink)) {
                if (PlaybackStats.getChannelName().equals("moying")) {
                    AcsConfig.getCurrentActivity().runOnUiThread(new ServiceConfigNotice());
                }
                req.url = UserManage.getUserBean().kfLink;
            }
            if (UserManage.shouldShowAudit(AuditWay.Audit)) {
                // Job 25 runs on the main thread 5000 ms after the request is sent, and only for
                // users to whom the Audit way applies.
                mainHandler.postDelayed(new androidx.activity.IndexedJobRunnable(25, this), 5000L);
            }
            // The "goWxKf" action is logged before sendReq, so it is recorded even if WeChat then
            // refuses the request.
            UserManage.reportLog(AcsConfig.getCurrentActivity(), "goWxKf");
            wxapi.sendReq(req);
        }
    }

    public void openBelvoLin(String taskid, GoodsTrailerCallback callback) {
        if (host == null) return;
        // Static, so a second call before the activity reads it replaces the first callback. The
        // task id reaches the screen as KEY_BUNDLE_DATA.
        AiBelvoLinRestoreActivity.resultCallback = callback;
        android.support.v4.media.PhotoViewListener.startActivityWithExtra(AcsConfig.getCurrentActivity(), AiBelvoLinRestoreActivity.class, "KEY_BUNDLE_DATA", taskid);
    }

    public void openVideoSchedule(String taskid) {
        if (host == null) return;
        TaskEntity taskEntity = UserManage.getTaskById(taskid);
        // saveTask receives the lookup result before the null check. A null task, or one that is
        // not a mix-video style, opens MivoViaScheduleActivity.
        new JsonParser().saveTask(taskEntity);
        if (taskEntity != null && taskEntity.isMixVideoStyle) {
            android.support.v4.media.PhotoViewListener.startActivityWithExtra(AcsConfig.getCurrentActivity(), AiMixVideoScheduleActivity.class, "KEY_TASK_ID", taskid);
        } else {
            MivoViaScheduleActivity.start(taskid);
        }
    }

    /**
     * Sends the same intent as openPageFrom plus KEY_PAGE_FROM_TS set to 1.
     */
    public void openPageWithTs(int fromPage) {
        if (host == null) return;
        Intent intent = new Intent();
        intent.putExtra("KEY_PAGE_FROM", fromPage);
        intent.putExtra("KEY_PAGE_FROM_TS", 1);
        ((IApplication) host).openQuateTorHistory(intent);
    }

    public void openCalsaRix(String taskid, CropResultListener listener) {
        if (host == null) return;
        // Set before startActivity, so the new activity can read the listener as soon as it is
        // created. A later call overwrites it.
        AiCalsaRixRestoreActivity.resultListener = listener;
        Intent intent = new Intent(AcsConfig.getCurrentActivity(), AiCalsaRixRestoreActivity.class);
        intent.putExtra("KEY_BUNDLE_DATA", taskid);
        AcsConfig.getCurrentActivity().startActivity(intent);
    }

    public void openPersonalCenter() {
        if (host == null) return;
        Intent intent = new Intent();
        Context current = AcsConfig.getCurrentActivity();
        Intent centerIntent = new Intent(current, PersonalCenterActivity.class);
        centerIntent.putExtras(intent);
        current.startActivity(centerIntent);
    }

    /**
     * Sends exactly the same intent as openPageFrom, with KEY_PAGE_FROM as its only extra.
     */
    public void openHomePage(int pageValue) {
        if (host == null) return;
        Intent intent = new Intent();
        intent.putExtra("KEY_PAGE_FROM", pageValue);
        ((IApplication) host).openQuateTorHistory(intent);
    }

    /**
     * Despite its name, stores no setting. true shows PayPopupManager's correct popup, and false
     * shows its error popup with a null argument.
     */
    public void setPushEnabled(boolean enabled) {
        if (host == null) return;
        Activity activity = AcsConfig.getCurrentActivity();
        PayPopupManager manager = PayPopupManager.getInstance(activity);
        if (enabled) {
            manager.showCorrectPopup();
        } else {
            manager.showErrorPopup(null);
        }
    }

    public void openMelteFenBorn() {
        if (host == null) return;
        androidx.fragment.app.ActivityAndReportHelpers.startActivity(AcsConfig.getCurrentActivity(), MelteFenBornActivity.class);
    }

    /**
     * Built on the application object. The confirm button is relabelled to "Got it" and the list
     * is hidden, so only the guide text stays visible.
     */
    public void showCalnoVikGuide() {
        if (host == null) return;
        PopCalnoVikGuide pop = new PopCalnoVikGuide((IApplication) host);
        pop.confirmButton.setText("我知道了");
        pop.recyclerView.setVisibility(View.GONE);
        pop.show();
    }

    public void showChoicePicGuide() {
        if (host == null) return;
        // Same pattern as showCalnoVikGuide: the upload button becomes a "Got it" button and
        // mainLayout is hidden before the window shows.
        PopChoicePicGuide pop = new PopChoicePicGuide((IApplication) host);
        pop.uploadButton.setText("我知道了");
        pop.mainLayout.setVisibility(View.GONE);
        pop.showPopupWindow();
    }

    /** Opens the works list (history page) at the tab of the given function type. */
    public void startMyWorks(int funcType) {
        openPageFrom(funcType);
    }

    /**
     * The host chooses the screen from KEY_PAGE_FROM. host must be an IApplication, or the cast
     * throws ClassCastException.
     */
    public void openPageFrom(int value) {
        if (host == null) return;
        Intent intent = new Intent();
        intent.putExtra("KEY_PAGE_FROM", value);
        ((IApplication) host).openQuateTorHistory(intent);
    }
}
