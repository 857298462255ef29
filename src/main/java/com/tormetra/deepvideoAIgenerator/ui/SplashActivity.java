/*
 * Splash screen that shows the launcher icon and asks for protocol agreement on first launch. Once
 * agreement exists, it records the guide flag, fires a network report and later routes the user to
 * the guide, the login screen or the main screen. Start-up time spent waiting for application
 * initialisation is summed and reported with a success or timeout flag. Results from the login
 * screen come back through loginLauncher, which runs the routing again without the extra request.
 */
package com.tormetra.deepvideoAIgenerator.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.tormetra.baselib.base.BaseBindActivity;
import com.tormetra.baselib.base.BasePresenter;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.net.DataService;
import com.tormetra.baselib.pop.PopProtocol;
import com.tormetra.baselib.utils.ConfigPreferences;
import com.tormetra.baselib.utils.FunnelEventReporter;
import com.tormetra.baselib.utils.ImageLoader;
import com.tormetra.baselib.utils.PlaybackStats;
import com.tormetra.deepvideoAIgenerator.IApplication;
import com.tormetra.deepvideoAIgenerator.R;
import com.tormetra.deepvideoAIgenerator.ui.guide.GuideActivityV2;

import java.util.HashMap;

import contracts.StartForResultContract;
import app.ui.binding.SingleImageBinding;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import timeformat.TimeFormatter;
import views.ViewFinder;

@SuppressLint("CustomSplashScreen")
public class SplashActivity extends BaseBindActivity<BasePresenter> implements PopProtocol.ProtocolListener {
    /**
     * Set in createContentView and null before it runs.
     */
    public SingleImageBinding binding;
    /**
     * Milliseconds summed across polls; reset to 0 once the outcome has been reported.
     */
    public long elapsedTime;
    public FunnelEventReporter sessionHelper;
    /**
     * Registered in initView and used by navigateNext to open the login screen.
     */
    public ActivityResultLauncher loginLauncher;

    // Polls every 100 ms until the application is initialised or 3 s have passed, then moves on.
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public final void handleMessage(Message message) {
            super.handleMessage(message);
            // The what value ties together the message sent by checkStartupState, the re-sent poll
            // below and the removal in onRelease, so all three must use the same value.
            if (message.what == 12251724) {
                SplashActivity splashActivity = SplashActivity.this;
                Object obj = message.obj;
                splashActivity.runOnUiThread(new NoOpRunnableTwo());
                // Each message carries its send time in obj, and the time since then is added to
                // the running total. For example, thirty polls each delivered about 100 ms after
                // sending bring the total to 3000, and the timeout branch runs.
                long currentTimeMillis = (System.currentTimeMillis() - PlaybackStats.getStartMillis(obj)) + splashActivity.elapsedTime;
                splashActivity.elapsedTime = currentTimeMillis;
                // Both outcomes report useTime with isSuccess set to "1" or "0", reset the total
                // and route with navigateNext(true).
                if (IApplication.initFlag) {
                    splashActivity.runOnUiThread(new NoOpRunnable());
                    HashMap hashMap = new HashMap();
                    hashMap.put("isSuccess", "1");
                    hashMap.put("useTime", "" + splashActivity.elapsedTime);
                    UserManage.reportOaidInit(splashActivity, hashMap);
                    splashActivity.elapsedTime = 0L;
                    splashActivity.navigateNext(true);
                } else if (currentTimeMillis >= 3000) {
                    splashActivity.runOnUiThread(new NoOpRunnableOne());
                    HashMap hashMap2 = new HashMap();
                    hashMap2.put("isSuccess", "0");
                    hashMap2.put("useTime", "" + splashActivity.elapsedTime);
                    UserManage.reportOaidInit(splashActivity, hashMap2);
                    splashActivity.elapsedTime = 0L;
                    splashActivity.navigateNext(true);
                } else {
                    // A fresh message stamped with the current time is scheduled 100 ms on, so
                    // each poll measures only its own wait.
                    Message message2 = new Message();
                    message2.what = 12251724;
                    message2.obj = Long.parseLong("" + System.currentTimeMillis());
                    splashActivity.handler.sendMessageDelayed(message2, 100L);
                }
            }
        }
    };

    /**
     * When a brand check and either device check pass, a field on another class is set to 1. Then
     * it either routes at once if initialisation is already done, or starts the polling.
     */
    public static void checkStartupState(SplashActivity activity) {
        if (PlaybackStats.getBrand().equals("vivo") && (PlaybackStats.isDeviceA(activity) || PlaybackStats.isDeviceB(activity))) {
            androidx.activity.u163f_2.㹮 = 1;
        }
        if (IApplication.initFlag) {
            activity.navigateNext(true);
        } else {
            SystemClock.elapsedRealtime();
            Message message = new Message();
            message.what = 12251724;
            message.obj = Long.parseLong("" + System.currentTimeMillis());
            activity.handler.sendMessageDelayed(message, 100L);
        }
    }

    /**
     * When z is true, an asynchronous request is also sent, with its response going to
     * RiskWordsCallback; the login-result path passes false, so the request is not repeated.
     * Unregistered users go to the guide. Users who pass the free-user check go to the login
     * screen without finishing this activity, so it stays to receive the result. All other users
     * go to the main screen, unless the brand flag is set, they are not VIP, their state is normal
     * and need_login_back_guide is set, in which case they go to the guide.
     */
    public final void navigateNext(boolean z) {
        if (z) {
            Request request = new Request.Builder().url("https://app.service.example/papp/ai_video/query_risk_words").get().build();
            DataService.getOkHttpClient().newCall(request).enqueue(new RiskWordsCallback());
        }
        if (!UserManage.isRegistered()) {
            startActivity(new Intent(this, GuideActivityV2.class));
            finish();
        } else if (UserManage.isVivoFreeUser()) {
            Intent intent = new Intent(this, LoginFirstActivity.class);
            this.loginLauncher.launch(intent);
        } else if (!UserManage.isVivo() || UserManage.isVip() || !UserManage.isUserStateNormal() || !UserManage.getUserBean().need_login_back_guide) {
            MainActivity.restartActivity(this);
            finish();
        } else {
            startActivity(new Intent(this, GuideActivityV2.class));
            finish();
        }
    }

    /**
     * Resets a field on another class to 0, then POSTs an empty JSON body using a client built
     * with a 5000 ms duration. The response goes to OppoAdConfigCallback together with this
     * activity.
     */
    public final void reportOppoCallback() {
        androidx.activity.u163f_2.ᑾ = 0;
        Request request = new Request.Builder().url("https://callback.service.example/service/oppoaia").post(RequestBody.create("", MediaType.parse("application/json"))).build();
        DataService.getOkHttpClientDefineDuration(5000L).newCall(request).enqueue(new OppoAdConfigCallback(this));
    }

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public final View createContentView() {
        // Inflated without a parent. If the image view is missing, a NullPointerException naming
        // the resource is thrown, so binding is always set whenever this method returns.
        View inflate = getLayoutInflater().inflate(R.layout.include_single_image, (ViewGroup) null, false);
        int i = R.id.imageView;
        ImageView imageView = (ImageView) ViewFinder.findView(R.id.imageView, inflate);
        if (imageView != null) {
            this.binding = new SingleImageBinding((ConstraintLayout) inflate, imageView);
            return inflate;
        }
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }

    @Override
    public final void initData() {
    }

    @Override
    public final void initView() {
        this.sessionHelper = FunnelEventReporter.getInstance();
        // The agreement flag defaults to false, so the first launch shows the popup and set-up
        // stops there. The login launcher is registered before that point, because registration
        // has to happen before the activity starts, whichever branch is taken.
        boolean booleanForKey = ConfigPreferences.getPreferences().getBoolean("protocol_agree", false);
        int launcherIcon = UserManage.getLauncherIcon();
        StartForResultContract contract = new StartForResultContract();
        ActivityResultCallback callback = new ActivityResultCallback() {
            @Override
            public final void onActivityResult(Object obj) {
                SplashActivity.this.navigateNext(false);
            }
        };
        this.loginLauncher = registerForActivityResult(contract, callback);
        ImageLoader.loadImage(this, this.binding.imageView, launcherIcon, true);

        if (!booleanForKey) {
            PopProtocol popProtocol = new PopProtocol(this);
            popProtocol.listener = this;
            popProtocol.showPopupWindow();
            return;
        }
        // The time ticker starts before init, on this agreed-before path.
        TimeFormatter.startTimeTicker(this, this);
        init();
    }

    /**
     * The start-up after the agreement: runs here when it was given on an earlier run, and from
     * PopProtocol right after the user agrees.
     */
    public final void init() {
        // fake_guide is reported only the first time, because the flag is set and saved straight
        // afterwards.
        if (!UserManage.getUserBean().hadGuideFinish) {
            UserManage.reportAction(this, "fake_guide", "&msg=app_exit_guide");
        }
        UserManage.getUserBean().hadGuideFinish = true;
        UserManage.saveUserBean();
        reportOppoCallback();
    }

    @Override
    public final void onRelease() {
        // Clears the reporter singleton and drops pending poll messages, so no poll can route
        // after release.
        FunnelEventReporter.instance = null;
        this.handler.removeMessages(12251724);
    }
}
