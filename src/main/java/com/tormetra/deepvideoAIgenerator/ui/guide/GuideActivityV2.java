/*
 * Runs the first page of the onboarding guide. From the stored user state it either resumes after
 * login, registers the device with the attribution service, or just plays the intro video, and
 * then drives a chain of fade, slide and caption-printing animations. playNextStep is the hub:
 * free users are sent to LoginFirstActivity through loginLauncher, whose result comes back into
 * playNextStep, and everyone else gets the animations. A successful registration fills and saves
 * the shared UserBean, starts an intro-video download and reports funnel events. The animation
 * chain ends at startNextGuideActivity (through the handler message 3041909), which picks the
 * second guide page from the attributed ad type and finishes this activity.
 */
package com.tormetra.deepvideoAIgenerator.ui.guide;

import android.animation.Animator;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.lifecycle.ViewModelProvider;

import com.airbnb.lottie.LottieAnimationView;
import com.tormetra.baselib.base.BaseBindActivity;
import com.tormetra.baselib.base.BasePresenter;
import com.tormetra.baselib.entities.UserInfoEntity;
import com.tormetra.baselib.mgr.UserBean;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.net.Contact;
import com.tormetra.baselib.utils.AttributionManager;
import com.tormetra.baselib.utils.ChannelUtils;
import com.tormetra.baselib.utils.ScreenUtils;
import com.tormetra.baselib.utils.ButtonPulseAnimator;
import com.tormetra.baselib.utils.CommonUtils;
import com.tormetra.baselib.utils.FunnelEventReporter;
import com.tormetra.baselib.utils.AppDirUtils;
import com.tormetra.baselib.utils.AppInit;
import com.tormetra.baselib.widgets.QuateTorPrinterEditText;
import com.tormetra.baselib.widgets.QuateTorVideoView;
import com.tormetra.baselib.widgets.AiColorfulTextView;
import com.tormetra.deepvideoAIgenerator.R;
import com.tormetra.deepvideoAIgenerator.manage.UiActionRunnable;
import com.tormetra.deepvideoAIgenerator.ui.LoginFirstActivity;
import com.tormetra.deepvideoAIgenerator.ui.SecondGoodsGuideActivity;
import com.tormetra.deepvideoAIgenerator.ui.DeferredActionRunnable;

import java.util.Locale;

import org.json.JSONObject;

import anim.AnimatorEndAdapter;

import app.camera.ActivityTask;

import app.guide.AiTypeObserver;
import app.guide.PlayGuideObserver;
import app.guide.DispatchRunnable;

import app.mivovia.GuideViewModel;

import app.ai.callback.AiViewModelFactory;

import app.ai.model.RequestConfig;

import app.binding.VideoEditBinding;

import contracts.ResultOptions;


import network.NetLogger;
import dialog.ReferenceDialog;

/**
 * onUserInfoResult is the Contact.UserInfoDataView callback; it can push the guide forward
 * alongside the login result and the animation callbacks.
 */
public class GuideActivityV2 extends BaseBindActivity<BasePresenter> implements Contact.UserInfoDataView {
    public static final int DEFAULT_STEP_CODE = 0;

    /**
     * Registered in initView, before the activity starts, as the activity-result API requires;
     * calling launch on it earlier than that would fail.
     */
    public ActivityResultLauncher loginLauncher;
    public VideoEditBinding binding;
    public FunnelEventReporter eventTracker;
    public GuideViewModel attributionViewModel;
    /**
     * Takes the gameplay name typed into the attribution test popup (PopAiTypeTest, "moying"
     * channel) and requests that gameplay's play guide; the answer reaches PlayGuideObserver.
     */
    public final ReferenceDialog.Callback pendingInput = new ReferenceDialog.Callback() {
        @Override
        public void onPromptChanged(String text) {
            attributionViewModel.fetchPlayGuideInfo(text);
        }
    };
    /**
     * Bound to the main looper, so the delayed steps and message handling below always run on the
     * UI thread. Only message code 3041909 does anything; any other code just reaches the base
     * implementation.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public final void handleMessage(Message msg) {
            super.handleMessage(msg);
            // In the shown code only printInfo sends this code, so the second page opens only once
            // the caption has finished.
            if (msg.what == 3041909) {
                startNextGuideActivity();
            }
        }
    };

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public final void onRelease() {
        // Clears every pending runnable and message, including the 400 ms deferred steps and
        // 3041909. Without this, a released activity could still start the next guide page.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public final View createContentView() {
        // Later setup in initData and the animation methods reads views through binding, so it
        // must be inflated here before those steps run.
        binding = VideoEditBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public final void initView() {
        ScreenUtils.hideStatusBar(this);
        eventTracker = FunnelEventReporter.getInstance();

        // The result payload is ignored. Whatever login returns, playNextStep runs again and
        // checks isVivoFreeUser once more, so a user who is still a free user is sent back to
        // login.
        loginLauncher = registerForActivityResult(new ResultOptions(),
                result -> {
                    playNextStep();
                });

        // 初始化 ViewModel
        attributionViewModel = new ViewModelProvider(this, new AiViewModelFactory()).get(GuideViewModel.class);
        // Both observers are tied to this activity's lifecycle. guideInfo carries the answer to
        // fetchPlayGuideInfo (used by pendingInput), and attributionInfo goes to AiTypeObserver.
        attributionViewModel.guideInfo.observe(this, new PlayGuideObserver(this));
        attributionViewModel.attributionInfo.observe(this, new AiTypeObserver(this));

        // An enabled callback with an empty body consumes every back press, so the back gesture
        // never leaves the guide page.
        getOnBackPressedDispatcher().addCallback(new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
            }
        });
    }

    @Override
    public final void initData() {

        ((AiColorfulTextView) binding.colorfulText).gravity = Gravity.START;
        // The checks run in order and the first match wins. A registered user whose
        // need_login_back_guide was set by playNextStep resumes straight at playNextStep, even if
        // isVivoFreeUser is also true. A free user who has not yet reached that state registers
        // first. Everyone else sees the intro video right away.
        if (UserManage.isRegistered() && UserManage.getUserBean().need_login_back_guide) {//用户注册了，从登录回来，继续下一步
            Log.d("dev", "step1");
            playNextStep();
        } else if (UserManage.isVivoFreeUser()) {//先注册
            Log.d("dev", "step2");
            requestAttributionInit();
        } else {
            Log.d("dev", "step3");
            playIntroVideo();
            // The deferred action with code 10 runs on the main looper 400 ms after the video URI
            // is set; onRelease cancels it if the page goes away first.
            handler.postDelayed(new DeferredActionRunnable(10, this), 400);
        }
    }
    /**
     * 注册逻辑
     */
    public final void requestAttributionInit() {

        // If building the request throws (payload, encryption or device queries), the outer catch
        // hides loading and continues with playNextStep, so the guide still moves on without
        // registration.
        try {
            UserBean userBean = UserManage.getUserBean();
            String info = AttributionManager.buildActivationParams(this).toString();

            // The activation JSON is sent only in encrypted hex form, as the body's param field.
            // appCode, localtestid and the joined funnel ids travel next to it in the same
            // form-style body.
            String aesInfo = AttributionManager.aesEncryptHex(info);

            String aesInfoUrlEncode = "param=" + aesInfo + "&appCode=deepvideoai&localtestid=0&countIds=" + eventTracker.getFunnelIdsJoined();

            String urlInit = "https://attrib.service.example/service/attributioninit" + "?userCode=" + UserManage.getUserCode()
                    + "&channel=" + CommonUtils.getChannel() + "&versioncode=" + CommonUtils.getVersionCode(this)
                    + "&" + "oaidmd5" + "=" + ChannelUtils.getOaidMd5(this)
                    + "&" + "oaid2" + "=" + AppInit.getXinTongYuanOaid()
                    + "&" + "macmd5" + "=" + ChannelUtils.getMacMd5(this)
                    + "&" + "brand" + "=" + CommonUtils.getDeviceInfo(1)
                    + "&" + "model" + "=" + CommonUtils.getDeviceInfo(2)
                    + "&" + "acode" + "=" + "deepvideoai";

            // onSuccess handles any reply that arrived, whatever its business code. onError covers
            // transport failures, and both failure paths clear the cached activation JSON and
            // retry the init.
            NetLogger.request(urlInit, aesInfoUrlEncode, new GuideV2AttributionListener(GuideActivityV2.this) {
                @Override
                public void onSuccess(String json) {
                    try {
                        Log.d("dev", "initConfigUrl=" + json);
                        // The reply must have code, msg and result, with result being a nested
                        // JSON string that is parsed again below. A missing key makes getString or
                        // getInt throw, which lands in the catch further down.
                        JSONObject object = new JSONObject(json);
                        String code = object.getString("code");
                        String msg = object.getString("msg");
                        String result = object.getString("result");

                        // Only the string code "1" counts as success; any other value takes the
                        // error-report-and-retry branch.
                        if ("1".equals(code)) {
                            JSONObject resultInfo = new JSONObject(result);
                            int reportStatus = resultInfo.getInt("reportStatus");
                            userBean.reportState = reportStatus;
                            int isOpenRealName = resultInfo.getInt("isOpenRealName");
                            int isFirstCity = resultInfo.getInt("isFirstCity");
                            String acs_userid = resultInfo.getString("acs_userid");
                            int testFlag = resultInfo.getInt("testFlag");
                            int activeTestId = resultInfo.getInt("activeTestId");
                            int attributionWay = resultInfo.getInt("attributionWay");
                            int aiType = resultInfo.getInt("aiType");
                            long acs_reg_time = resultInfo.getLong("acs_reg_time");
                            userBean.userLogId = resultInfo.getLong("userID");

                            // Test devices are forced to aiType 15 and attributionWay 1. If
                            // UserManage.isAttributed() also returns true, they report funnel 2062
                            // and reach SecondGoodsGuideActivity in startNextGuideActivity.
                            if (UserManage.isTestDevice()) {//测试设备
                                aiType = 15;
                                attributionWay = 1;
                            }

                            // At most one intro video is prefetched, chosen by aiType, into the
                            // ai_guide_video directory under the file name from getShortPathKey.
                            // There is no completion callback and nothing waits for it. Types 15,
                            // 16 and any value not listed download nothing.
                            String dirPath = AppDirUtils.getAppFilesDir(GuideActivityV2.this, "ai_guide_video");
                            if (aiType == 2) {
                                String videoUrl = "https://media.service.example/quatetor/inrto_video/t2i_intro.mp4";
                                String fileName = AppDirUtils.getShortPathKey(videoUrl);
                                AppDirUtils.downloadAsync(videoUrl, dirPath, fileName, null);
                            } else if (aiType == 3) {//视频生成视频
                                String videoUrl = "https://media.service.example/quatetor/inrto_video/v2v_intro.mp4";
                                String fileName = AppDirUtils.getShortPathKey(videoUrl);
                                AppDirUtils.downloadAsync(videoUrl, dirPath, fileName, null);
                            } else if (aiType == 4) {
                                String videoUrl = "https://media.service.example/quatetor/inrto_video/video_intro.mp4";
                                String fileName = AppDirUtils.getShortPathKey(videoUrl);
                                AppDirUtils.downloadAsync(videoUrl, dirPath, fileName, null);
                            } else if (aiType == 5) {//音视频合成
                                String videoUrl = "https://media.service.example/quatetor/inrto_video/music_intro.mp4";
                                String fileName = AppDirUtils.getShortPathKey(videoUrl);
                                AppDirUtils.downloadAsync(videoUrl, dirPath, fileName, null);
                            } else if (aiType == 6) {//PPT音视频合成
                                String videoUrl = "https://media.service.example/quatetor/inrto_video/PPT_intro.mp4";
                                String fileName = AppDirUtils.getShortPathKey(videoUrl);
                                AppDirUtils.downloadAsync(videoUrl, dirPath, fileName, null);
                            } else if (aiType == 9) {//舞蹈
                                String videoUrl = "https://media.service.example/quatetor/inrto_video/dance_intro.mp4";
                                String fileName = AppDirUtils.getShortPathKey(videoUrl);
                                AppDirUtils.downloadAsync(videoUrl, dirPath, fileName, null);
                            } else if (aiType == 10) {//数字人
                                String videoUrl = "https://media.service.example/quatetor/inrto_video/avatar.mp4";
                                String fileName = AppDirUtils.getShortPathKey(videoUrl);
                                AppDirUtils.downloadAsync(videoUrl, dirPath, fileName, null);
                            } else if (aiType == 11) {//AI超画质增强
                                String videoUrl = "https://media.service.example/quatetor/inrto_video/redraw_intro.mp4";
                                String fileName = AppDirUtils.getShortPathKey(videoUrl);
                                AppDirUtils.downloadAsync(videoUrl, dirPath, fileName, null);
                            } else if (aiType == 12) {//图片对口型
                                String videoUrl = "https://media.service.example/quatetor/inrto_video/lip_intro.mp4";
                                String fileName = AppDirUtils.getShortPathKey(videoUrl);
                                AppDirUtils.downloadAsync(videoUrl, dirPath, fileName, null);
                            } else if (aiType == 13) {
                                String videoUrl = "https://media.service.example/quatetor/inrto_video/nweyear_intro.mp4";
                                String fileName = AppDirUtils.getShortPathKey(videoUrl);
                                AppDirUtils.downloadAsync(videoUrl, dirPath, fileName, null);
                            }

                            // isFirstCity 1 marks the user location as true. The audit value is
                            // inverted: isOpenRealName 1 stores audit 0, and any other value
                            // stores 1.
                            AppInit.setUserLocation(isFirstCity == 1);
                            UserManage.setAbTestInfo(testFlag, attributionWay, activeTestId);

                            //设置审核值
                            AppInit.setAudit(isOpenRealName == 1 ? 0 : 1);

                            // Every UserBean field is set before saveUserBean, so the single save
                            // persists all of them. attributionAdType is what
                            // startNextGuideActivity later switches on.
                            userBean.registerTime =acs_reg_time;
                            userBean.userCode = acs_userid;
                            AppInit.setRegisterTimeMillis(acs_reg_time);
                            userBean.is_register = true;
                            userBean.attributionAdType = aiType;
                            UserManage.saveUserBean();

                            //注册成功后上报漏斗节点
                            eventTracker.reportFunnelEvent(0, FunnelEventReporter.funnelId1931);
                            // Funnels 1931 and 2061 are reported on every successful registration.
                            // 2062 is added only for attributed type 15, and 2090 (through
                            // reportFunnelStep) only for attributed type 16.
                            eventTracker.reportFunnelEvent(0, FunnelEventReporter.funnelId2061);
                            if (aiType == 15 && UserManage.isAttributed()) {
                                eventTracker.reportFunnelEvent(0, FunnelEventReporter.funnelId2062);
                            }
                            if (aiType == 16 && UserManage.isAttributed()) {
                                eventTracker.reportFunnelStep(0, FunnelEventReporter.funnelId2090);
                            }
                            if (UserManage.isVivo()) {
                                eventTracker.reportFunnelEvent(0, FunnelEventReporter.funnelId2024);
                                eventTracker.reportFunnelEvent(0, FunnelEventReporter.funnelId2025);
                            }
                            // The success path ends here and does not call playNextStep itself;
                            // the guide continues through other callbacks.
                            attributionViewModel.reportAttribution(GuideActivityV2.this);

                        } else {
                            // For a business error, the details are reported and the cached
                            // activation JSON is cleared, so retryInit rebuilds the payload with
                            // the FirstStartApp config.
                            UserManage.reportRequestErrorDetail("attributioninit", msg, "&code=" + code);

                            AttributionManager.cachedActivationJson = null;
                            AttributionManager.retryInit(RequestConfig.FirstStartApp);
                        }
                    } catch (Exception e) {
                        // Parse or field errors are passed to the UI thread through
                        // DispatchRunnable with code 0 and reported as an error of type "try".
                        e.printStackTrace();
                        runOnUiThread(new DispatchRunnable(this, 0, e));
                        e.toString();
                        UserManage.reportRequestErrorDetail("attributioninit", e.getMessage(), "&error=try");
                    }
                }

                @Override
                public void onError(int code, String e) {
                    Log.e("dev", "注册接口 catch 异常：" + code + "_" + e);
                    UserManage.reportRequestErrorDetail("attributioninit", e, "&code=" + code);
                    // The failure is shown on the UI thread through ActivityTask with the
                    // HTTP-level code and message and the value 2.
                    runOnUiThread(new ActivityTask(this, code, e, 2));

                    // The reported message is capped at 100 characters. For example, a
                    // 250-character error keeps its first 100, while a null message stays null
                    // when it reaches encodeParam.
                    String message = e;
                    if (message != null && message.length() > 100) {
                        message = message.substring(0, 100);
                    }
                    String reportParam = "&message=" + CommonUtils.encodeParam(message) + "&errorType=" + 0;
                    UserManage.reportAction(GuideActivityV2.this, "attribution_fail", reportParam);

                    AttributionManager.cachedActivationJson = null;
                    AttributionManager.retryInit(RequestConfig.FirstStartApp);
                }
            });
        } catch (Exception e) {
            e.getMessage();
            hideLoading();
            Log.d("dev", "registerAttribution_exceptionAll");
            playNextStep();
        }

    }

    /**
     * Entry point for every later stage: the login result, initData when returning from login,
     * onUserInfoResult, registerPresenter and the registration fallback all call it.
     */
    public final void playNextStep() {
        if (UserManage.isVivoFreeUser()) {//登录
            Intent intent = new Intent(this, LoginFirstActivity.class);
            loginLauncher.launch(intent);

            // The flag is saved right after launching login, so if this activity is recreated,
            // initData resumes with playNextStep instead of registering again.
            UserManage.getUserBean().need_login_back_guide = true;
            UserManage.saveUserBean();
            return;
        } else {
            // Clearing the flag for non-free users stops a later launch from skipping straight
            // past the intro.
            UserManage.getUserBean().need_login_back_guide = false;
            UserManage.saveUserBean();
        }

        // Users for whom UserManage.isVivo() is true get funnel 2024 step 2, the intro video and a
        // staged entry: 400 ms later the colorful text fades in over 500 ms and slides up 50 over
        // 600 ms; then the Lottie view fades in over 100 ms and slides up over 200 ms; then the
        // common animation runs. All other users go straight to the common animation.
        if (UserManage.isVivo()) {
            Log.d("dev", "playNextStep_step1");
            eventTracker.reportFunnelEvent(2, FunnelEventReporter.funnelId2024);
            //播放引导视频
            playIntroVideo();
            //开始文字动画
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ButtonPulseAnimator animator = new ButtonPulseAnimator();
                    animator.attach(GuideActivityV2.this);
                    animator.target = (AiColorfulTextView) binding.colorfulText;
                    animator.animateAlpha(500, 0f, 1f);
                    animator.animateTranslation(600, 50, 0);
                    // keepEndState leaves the text visible and in place once the fade-in ends,
                    // instead of snapping back.
                    animator.keepEndState = true;
                    animator.animationEndListener = new AnimatorEndAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            ButtonPulseAnimator animator1 = new ButtonPulseAnimator();

                            animator1.attach(GuideActivityV2.this);
                            animator1.target = (LottieAnimationView) binding.animationView;
                            animator1.animateAlpha(100, 0f, 1f);
                            animator1.animateTranslation(200, 50, 0);
                            animator1.keepEndState = true;
                            animator1.animationEndListener = new AnimatorEndAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    // Each stage starts only from the previous animator's end
                                    // listener, so the order is text, then Lottie view, then the
                                    // common animation.
                                    startNormalAnimation();
                                }
                            };
                            animator1.start(0);
                        }
                    };
                    animator.start(0);
                }
            }, 400);
        } else {
            Log.d("dev", "playNextStep_step2");
            startNormalAnimation();
        }
    }

    //播放视频动画
    public final void playIntroVideo() {
        String path = getPackageName();
        // Builds an android.resource URI from the package name and the numeric raw resource id;
        // this method only hands the URI to the video view.
        Uri uri = Uri.parse(String.format(Locale.CHINA, "android.resource://%s/%s", path, R.raw.ai_video));
        ((QuateTorVideoView) binding.videoView).getVideoView().setVideoURI(uri);

    }

    //播放通用动画
    public final void startNormalAnimation() {
        Log.d("dev","startNormalAnimation");
        // Fades the Lottie view from 1 to 0 over 500 ms and posts UiActionRunnable with code 15
        // when the fade ends. The caption printer is set up at the same moment, so the fade and
        // the typing overlap.
        ButtonPulseAnimator alphaAnimator = new ButtonPulseAnimator();
        alphaAnimator.attach(this);
        alphaAnimator.target = (LottieAnimationView) binding.animationView;
        alphaAnimator.animateAlpha(500, 1f, 0f);
        alphaAnimator.animationEndListener = new GuideV2FadeEndListener(GuideActivityV2.this) {
            @Override
            public void onAnimationEnd(Animator animation) {
                runOnUiThread(new UiActionRunnable(15,this));
            }
        };
        alphaAnimator.start(0);
        //开始字幕动画
        ((QuateTorPrinterEditText)binding.inputText).setPrintTimeInterval(45);
        ((QuateTorPrinterEditText)binding.inputText).setOnPrintCallback(new QuateTorPrinterEditText.PrintCallback() {
            @Override
            public void onPrintStart() {

            }

            @Override
            public void onPrintEnd() {
                // This is the UiActionRunnable from the boardchange package, not the imported one.
                // It runs with code 3 on the main looper 100 ms after printing ends, and onRelease
                // can still cancel it.
                handler.postDelayed(new app.boardchange.UiActionRunnable(3,GuideActivityV2.this), 100);
            }
        });
    }

    /**
     * The intro caption has finished printing (ActivityPrintListener, 500 ms later): the guide
     * moves on to its second page through the handler's 3041909 message.
     */
    public final void printInfo() {
        // Sending a message instead of calling startNextGuideActivity directly queues the switch
        // on the main looper, so any thread may call this and onRelease can drop it.
        handler.sendEmptyMessage(3041909);
    }

    // 按归因广告类型进入对应的第二个引导页
    public final void startNextGuideActivity() {
        // The branches run in order and the first match wins, and every typed branch also requires
        // attribution. For example, attributed type 15 opens SecondGoodsGuideActivity, while type
        // 15 without attribution falls through to SecondPlayGuideActivity for play-guide users and
        // to SecondGuideActivity otherwise.
        boolean isAttributed = UserManage.isAttributed();
        Log.d("dev", "attributionAdType=" + UserManage.getUserBean().attributionAdType + ",isKsOrTouTiao=" + isAttributed);
        if (UserManage.getUserBean().attributionAdType == 5 && isAttributed) {
            startActivity(new Intent(this, SecondMusicGuideActivity.class));
        } else if (UserManage.getUserBean().attributionAdType == 3 && isAttributed) {
            Log.d("dev", "\u8d70\u89c6\u9891\u751f\u6210\u5f15\u5bfc");
            startActivity(new Intent(this, SecondImgToVideoGuideActivity.class));
        } else if (UserManage.getUserBean().attributionAdType == 6 && isAttributed) {
            startActivity(new Intent(this, SecondPowerPointGuideActivity.class));
        } else if (UserManage.getUserBean().attributionAdType == 2 && isAttributed) {
            startActivity(new Intent(this, SecondDrawGuideActivity.class));
        } else if (UserManage.getUserBean().attributionAdType == 9 && isAttributed) {
            startActivity(new Intent(this, SecondZaltaRelGuideActivity.class));
        } else if (UserManage.getUserBean().attributionAdType == 10 && isAttributed) {
            startActivity(new Intent(this, SecondPersonGuideActivity.class));
        } else if (UserManage.getUserBean().attributionAdType == 11 && isAttributed) {
            startActivity(new Intent(this, SecondAiMosaicEnhanceGuideActivity.class));
        } else if (UserManage.getUserBean().attributionAdType == 12 && isAttributed) {
            startActivity(new Intent(this, SecondCalnoVikGuideActivity.class));
        } else if (UserManage.getUserBean().attributionAdType == 15 && isAttributed) {
            startActivity(new Intent(this, SecondGoodsGuideActivity.class));
        } else if (UserManage.getUserBean().attributionAdType == 16 && isAttributed) {
            startActivity(new Intent(this, SecondCalsaRixGuideActivity.class));
        } else if (UserManage.isPlayGuideUser()) {
            startActivity(new Intent(this, SecondPlayGuideActivity.class));
        } else {
            startActivity(new Intent(this, SecondGuideActivity.class));
        }
        // Finishing keeps this first page off the back stack, so the second page cannot return to
        // it.
        finish();
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public final void onUserInfoResult(UserInfoEntity userInfoEntity, String message, int code, int status) {
        // Posting to the main-looper handler moves the result onto the UI thread. Only users for
        // whom UserManage.isVivo() is true continue to playNextStep; for others this callback does
        // nothing.
        handler.post(new Runnable() {
            @Override
            public void run() {
                Log.d("dev", "onUserInfoResult");
                if (UserManage.isVivo()) {
                    playNextStep();
                }

            }
        });
    }

    /**
     * The reverse of onUserInfoResult's check: only users for whom UserManage.isVivo() is false
     * continue here, so each group is moved forward by exactly one of the two paths.
     */
    public static void registerPresenter(GuideActivityV2 activity) {
        if (!UserManage.isVivo()) {
            Log.d("dev", "registerAttribution");
            activity.playNextStep();
        }
    }


}
