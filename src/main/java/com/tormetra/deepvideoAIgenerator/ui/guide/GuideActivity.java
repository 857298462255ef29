/*
 * Runs a first-run guide screen that binds its views by hand and then sends an attribution
 * (activation) request as soon as data is initialised. The request body carries encrypted
 * activation parameters and funnel ids. The query string carries the user code, channel, version,
 * hashed device ids, brand and model. On a "1" response code, the nested result fills the shared
 * UserBean, preferences and A/B info, and starts an intro-video download chosen by aiType. Other
 * outcomes are reported and init is retried; if building the request throws, a printed-text
 * fallback guide is shown instead. navigateNext leaves the guide, and onRelease cancels pending
 * handler and print work.
 */
package com.tormetra.deepvideoAIgenerator.ui.guide;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.AppLifecycleManager;
import app.camera.ActivityTask;
import app.guide.GuideAnimationListener;
import app.guide.GuideDismissListener;
import app.ui.binding.VoiceEditorBinding;
import app.ai.model.RequestConfig;
import network.NetLogger;
import views.ViewFinder;

import com.airbnb.lottie.LottieAnimationView;
import com.tormetra.baselib.base.BaseBindActivity;
import com.tormetra.baselib.base.BasePresenter;
import com.tormetra.baselib.entities.UserInfoEntity;
import com.tormetra.baselib.mgr.UserBean;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.net.Contact;
import com.tormetra.baselib.utils.AppDirUtils;
import com.tormetra.baselib.utils.AttributionManager;
import com.tormetra.baselib.utils.ButtonPulseAnimator;
import com.tormetra.baselib.utils.ChannelUtils;
import com.tormetra.baselib.utils.CommonUtils;
import com.tormetra.baselib.utils.ConfigPreferences;
import com.tormetra.baselib.utils.FunnelEventReporter;
import com.tormetra.baselib.widgets.QuateTorPrinterEditText;
import com.tormetra.deepvideoAIgenerator.manage.UiActionRunnable;
import com.tormetra.deepvideoAIgenerator.ui.DeferredActionRunnable;
import com.tormetra.deepvideoAIgenerator.ui.fragments.SwitchDispatchRunnable;
import com.tormetra.deepvideoAIgenerator.ui.test.PopAiTypeTest;

import java.util.ArrayList;

import org.json.JSONObject;

import razerdp.basepopup.BasePopupWindow;

/**
 * Implements UserInfoDataView only through an empty onUserInfoResult, so user-info results
 * delivered to this view cause no change on screen.
 */
public class GuideActivity extends BaseBindActivity<BasePresenter> implements Contact.UserInfoDataView {
    /**
     * Set only by createContentView; every other method dereferences it, so none of them may run
     * before the content view is created.
     */
    public VoiceEditorBinding binding;
    /**
     * Index into pages read by animateCurrentPage; nothing in this class moves it off 0, so the
     * first page is the one animated.
     */
    public int currentPage = 0;
    /**
     * Stays null until showFallbackView fills it, so animateCurrentPage throws a
     * NullPointerException if it runs before the fallback view is built.
     */
    public ArrayList<LinearLayout> pages;
    /**
     * Holds the FunnelEventReporter singleton fetched in requestAttribution, whose joined funnel
     * ids go into the countIds body parameter.
     */
    public FunnelEventReporter attributionConfig;

    public static final int startIndex = 0;
    /**
     * Bound to the main looper, so navigateNext runs on the UI thread whatever thread sends the
     * message; only what == 3041909 is acted on and any other message is passed to super and
     * ignored.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public final void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 3041909) {
                navigateNext();
            }
        }
    };

    @Override
    public final View createContentView() {
        // Inflated with no parent and attachToRoot false, so the returned root is handed back
        // detached for the base class to install.
        View view = getLayoutInflater().inflate(2131558520, null, false);
        // id always holds the id of the lookup in progress, so the exception names the first
        // missing view; for example, if the second printer text is absent, id is 2131361833 when
        // the throw is reached.
        int id = 2131361819;
        QuateTorPrinterEditText firstPrinterText = (QuateTorPrinterEditText) ViewFinder.findChildViewById(2131361819, view);
        if (firstPrinterText != null) {
            id = 2131361833;
            QuateTorPrinterEditText secondPrinterText = (QuateTorPrinterEditText) ViewFinder.findChildViewById(2131361833, view);
            if (secondPrinterText != null) {
                id = 2131362366;
                ConstraintLayout contentLayout = (ConstraintLayout) ViewFinder.findChildViewById(2131362366, view);
                if (contentLayout != null) {
                    id = 2131362839;
                    ImageView guideImage = (ImageView) ViewFinder.findChildViewById(2131362839, view);
                    if (guideImage != null) {
                        id = 2131363199;
                        LinearLayout firstOption = (LinearLayout) ViewFinder.findChildViewById(2131363199, view);
                        if (firstOption != null) {
                            id = 2131363214;
                            LinearLayout secondOption = (LinearLayout) ViewFinder.findChildViewById(2131363214, view);
                            if (secondOption != null) {
                                id = 2131363224;
                                LinearLayout thirdOption = (LinearLayout) ViewFinder.findChildViewById(2131363224, view);
                                if (thirdOption != null) {
                                    id = 2131363255;
                                    LinearLayout fourthOption = (LinearLayout) ViewFinder.findChildViewById(2131363255, view);
                                    if (fourthOption != null) {
                                        id = 2131363304;
                                        LottieAnimationView firstLottieView = (LottieAnimationView) ViewFinder.findChildViewById(2131363304, view);
                                        if (firstLottieView != null) {
                                            id = 2131363318;
                                            LottieAnimationView secondLottieView = (LottieAnimationView) ViewFinder.findChildViewById(2131363318, view);
                                            if (secondLottieView != null) {
                                                id = 2131364675;
                                                TextView firstLabel = (TextView) ViewFinder.findChildViewById(2131364675, view);
                                                if (firstLabel != null) {
                                                    id = 2131364677;
                                                    TextView secondLabel = (TextView) ViewFinder.findChildViewById(2131364677, view);
                                                    if (secondLabel != null) {
                                                        // The inflated root must itself be a
                                                        // ConstraintLayout or this cast throws
                                                        // ClassCastException; all twelve children were found
                                                        // non-null before the binding is built.
                                                        ConstraintLayout root = (ConstraintLayout) view;
                                                        binding = new VoiceEditorBinding(root, firstPrinterText, secondPrinterText,
                                                                contentLayout, guideImage, firstOption, secondOption, thirdOption,
                                                                fourthOption, firstLottieView, secondLottieView, firstLabel, secondLabel);
                                                        return root;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returns null; getResourceName turns the numeric id into its
        // resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }


    /**
     * Static helper that needs pages to be filled and currentPage in range, so it only works after
     * showFallbackView. It chains a fade of 300 with alpha 0 to 1 and a pulse of 400 through 1.0,
     * 1.5, 0.9, 1.1 and back to 1.0.
     */
    public static void animateCurrentPage(GuideActivity activity) {
        ((QuateTorPrinterEditText) activity.binding.inputEdit).setPrintTimeInterval(30);
        LinearLayout page = activity.pages.get(activity.currentPage);

        ButtonPulseAnimator pulseAnimator = new ButtonPulseAnimator();
        pulseAnimator.attachTo(activity);
        pulseAnimator.view = page;

        pulseAnimator.fadeIn(300, 0.0f, 1.0f);
        pulseAnimator.pulse(400, 1.0f, 1.5f, 0.9f, 1.1f, 1.0f);

        // The listener is assigned before start(0) so that it is already in place when the
        // animation runs.
        pulseAnimator.listener = new GuideAnimationListener(activity);
        pulseAnimator.start(0);
    }

    @Override
    public void onClick(View v) {
        // super runs first so the base activity's click handling is kept before this screen's
        // branches.
        super.onClick(v);
        // primaryText leaves the guide at once; secondaryText re-sends the attribution request,
        // which calls showLoading again.
        if (v == binding.primaryText) {
            navigateNext();
        } else if (v == binding.secondaryText) {
            requestAttribution();
        }
    }

    /**
     * The printed guide line has finished and the delay given to FadeInPrintCallback has passed:
     * the guide moves on, as the 3041909 message does.
     */
    public final void onPrintFinished() {
        navigateNext();
    }

    /**
     * Two exits: for the one channel name matched here, a popup is shown and this activity stays
     * open, with GuideDismissListener receiving the dismissal. Every other channel starts
     * SecondGuideActivity and finishes this one, so Back from the next screen does not return
     * here.
     */
    public final void navigateNext() {
        String channelName = UserManage.getUmChannel();
        if (channelName.equals("moying")) {
            BasePopupWindow popup = new PopAiTypeTest(GuideActivity.this);
            popup.setOnDismissListener(new GuideDismissListener(GuideActivity.this));
            popup.showPopupWindow();
        } else {
            Intent intent = new Intent(GuideActivity.this, SecondGuideActivity.class);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public final void initView() {
        // The returned instance is not kept; requestAttribution fetches the same singleton again.
        FunnelEventReporter.getInstance();
        // An enabled callback with an empty body consumes every Back press, so Back does nothing
        // on this screen.
        getOnBackPressedDispatcher().addCallback(new OnBackPressedCallback(true) {
            @Override
            public final void handleOnBackPressed() {
            }
        });
    }

    @Override
    public final void initData() {
        // The attribution request is sent as soon as data is initialised, with no user action
        // needed.
        requestAttribution();
    }

    @Override
    public final void onRelease() {
        ((QuateTorPrinterEditText) binding.inputEdit).printHandler.removeCallbacksAndMessages(null);
        handler.removeCallbacksAndMessages(null);
    }


    /**
     * Builds and posts the attribution request. In this method hideLoading is called only from the
     * outer catch, which covers building and posting the request; exceptions raised later inside
     * the response callbacks are handled by their own try blocks.
     */
    public final void requestAttribution() {
        try {
            showLoading();
            // The UserBean is captured before posting; onSuccess writes into this same object and
            // persists it with saveUserBean.
            UserBean userBean = UserManage.getUserBean();
            JSONObject data = AttributionManager.buildActivationParams(GuideActivity.this);
            String json = data.toString();
            // The activation JSON is AES-encrypted to a hex string and sent as the param value in
            // the request body.
            String ciphertext = AttributionManager.aesEncryptHex(json);
            attributionConfig = FunnelEventReporter.getInstance();
            StringBuilder paramBuilder = new StringBuilder();
            paramBuilder.append("param=" + ciphertext);
            paramBuilder.append("&appCode=deepvideoai");
            paramBuilder.append("&localtestid=0");
            paramBuilder.append("&countIds=" + attributionConfig.getFunnelIdsJoined());
            String param = paramBuilder.toString();

            StringBuilder addressBuilder = new StringBuilder();
            // Query values are appended as they are returned, with no encoding step applied here.
            addressBuilder.append("?userCode=" + UserManage.getUserCode());
            addressBuilder.append("&channel=" + CommonUtils.getChannel());
            int versionCode = CommonUtils.getVersionCode(GuideActivity.this);
            addressBuilder.append("&versioncode=" + versionCode);
            addressBuilder.append("&oaidmd5=" + ChannelUtils.getOaidMd5(GuideActivity.this));
            addressBuilder.append("&oaid2=" + ConfigPreferences.getXinTongYuanOaid());
            addressBuilder.append("&macmd5=" + ChannelUtils.getMacMd5(GuideActivity.this));
            addressBuilder.append("&brand=" + CommonUtils.getDeviceInfo(0x1));
            addressBuilder.append("&model=" + CommonUtils.getDeviceInfo(0x2));
            addressBuilder.append("&acode=deepvideoai");

            String buffer = addressBuilder.toString();
            // The endpoint path and the query string built above are joined into one address for
            // the POST.
            String address = "https://callback.platform.example/service/attributioninit" + buffer;
            // The anonymous GuideAttributionListener overrides both outcomes; the UI work inside
            // each callback is posted with runOnUiThread.
            NetLogger.post(address, param, new GuideAttributionListener(GuideActivity.this) {
                @Override
                public final void onSuccess(String responseBody) {

                    try {
                        Log.d("wdc", "initConfigUrl=" + responseBody);
                        JSONObject responseJson = new JSONObject(responseBody);
                        // getString throws JSONException when a key is absent, so code, msg and
                        // result must all be present even on failure, or control falls to the
                        // catch below.
                        String code = responseJson.getString("code");
                        String msg = responseJson.getString("msg");
                        String result = responseJson.getString("result");
                        // A string comparison with the literal first, so a non-"1" code takes the
                        // else branch instead of throwing.
                        if ("1".equals(code)) {
                            // Reports for whichever activity AppLifecycleManager holds as current,
                            // which may not be this one.
                            AttributionManager.reportAttribution(AppLifecycleManager.getCurrentActivity());

                            // result holds a nested JSON string that is parsed again; each key
                            // read below is required, and a missing one throws after reportState
                            // has already been written to userBean but before saveUserBean runs.
                            responseJson = new JSONObject(result);
                            int reportStatus = responseJson.getInt("reportStatus");
                            userBean.reportState = reportStatus;
                            int isOpenAuth = responseJson.getInt("isOpenRealName");//是否开启验证
                            int isOpenGPS = responseJson.getInt("isFirstCity");//是否开启定位
                            String acs_userid = responseJson.getString("acs_userid");
                            int testFlag = responseJson.getInt("testFlag");
                            int activeTestId = responseJson.getInt("activeTestId");
                            int attributionWay = responseJson.getInt("attributionWay");
                            int aiType = responseJson.getInt("aiType");
                            long acs_reg_time = responseJson.getLong("acs_reg_time");
                            userBean.userLogId = responseJson.getLong("userID");
                            //按aiType预下载引导视频
                            String aiGuideVideoDir = AppDirUtils.getAppFilesDir(GuideActivity.this, "ai_guide_video");
                            // Each aiType of 2, 3, 4, 5, 6, 9, 10, 11, 12 or 13 maps to one intro
                            // file, and any other value, for example 7, downloads nothing. Each
                            // file is saved under the key getShortPathKey derives from its
                            // address, with a null callback, so this code gets no completion
                            // notice.
                            if (aiType == 2) {
                                String introVideo = "https://aires.platform.example/quatetor/inrto_video/t2i_intro.mp4";
                                AppDirUtils.downloadAsync(
                                        introVideo,
                                        aiGuideVideoDir,
                                        AppDirUtils.getShortPathKey(introVideo),
                                        null
                                );
                            } else if (aiType == 3) {
                                String introVideo = "https://aires.platform.example/quatetor/inrto_video/v2v_intro.mp4";
                                AppDirUtils.downloadAsync(
                                        introVideo,
                                        aiGuideVideoDir,
                                        AppDirUtils.getShortPathKey(introVideo),
                                        null
                                );
                            } else if (aiType == 4) {
                                String introVideo = "https://aires.platform.example/quatetor/inrto_video/video_intro.mp4";
                                AppDirUtils.downloadAsync(
                                        introVideo,
                                        aiGuideVideoDir,
                                        AppDirUtils.getShortPathKey(introVideo),
                                        null
                                );
                            } else if (aiType == 5) {
                                String introVideo = "https://aires.platform.example/quatetor/inrto_video/music_intro.mp4";
                                AppDirUtils.downloadAsync(
                                        introVideo,
                                        aiGuideVideoDir,
                                        AppDirUtils.getShortPathKey(introVideo),
                                        null
                                );
                            } else if (aiType == 6) {
                                String introVideo = "https://aires.platform.example/quatetor/inrto_video/PPT_intro.mp4";
                                AppDirUtils.downloadAsync(
                                        introVideo,
                                        aiGuideVideoDir,
                                        AppDirUtils.getShortPathKey(introVideo),
                                        null
                                );
                            } else if (aiType == 9) {
                                String introVideo = "https://aires.platform.example/quatetor/inrto_video/dance_intro.mp4";
                                AppDirUtils.downloadAsync(
                                        introVideo,
                                        aiGuideVideoDir,
                                        AppDirUtils.getShortPathKey(introVideo),
                                        null
                                );
                            } else if (aiType == 10) {
                                String introVideo = "https://aires.platform.example/quatetor/inrto_video/avatar.mp4";
                                AppDirUtils.downloadAsync(
                                        introVideo,
                                        aiGuideVideoDir,
                                        AppDirUtils.getShortPathKey(introVideo),
                                        null
                                );
                            } else if (aiType == 11) {
                                String introVideo = "https://aires.platform.example/quatetor/inrto_video/redraw_intro.mp4";
                                AppDirUtils.downloadAsync(
                                        introVideo,
                                        aiGuideVideoDir,
                                        AppDirUtils.getShortPathKey(introVideo),
                                        null
                                );
                            } else if (aiType == 12) {
                                String introVideo = "https://aires.platform.example/quatetor/inrto_video/lip_intro.mp4";
                                AppDirUtils.downloadAsync(
                                        introVideo,
                                        aiGuideVideoDir,
                                        AppDirUtils.getShortPathKey(introVideo),
                                        null
                                );
                            } else if (aiType == 13) {
                                String introVideo = "https://aires.platform.example/quatetor/inrto_video/nweyear_intro.mp4";
                                AppDirUtils.downloadAsync(
                                        introVideo,
                                        aiGuideVideoDir,
                                        AppDirUtils.getShortPathKey(introVideo),
                                        null
                                );
                            }
                            // Flags become preferences here: isFirstCity == 1 turns location on,
                            // and the verification flag further down is inverted, so
                            // isOpenRealName 1 stores audit 0 and any other value stores 1.
                            ConfigPreferences.setUserLocation(isOpenGPS == 1);
                            // Arguments are passed as testFlag, attributionWay, activeTestId, an
                            // order that differs from the order the keys were read.
                            UserManage.setAbTestInfo(testFlag, attributionWay, activeTestId);

                            //是否开启验证
                            ConfigPreferences.setAudit(isOpenAuth == 1 ? 0 : 1);

                            // The server's registration time and acs_userid replace the locally
                            // held values; the time is also saved separately to preferences.
                            userBean.registerTime = acs_reg_time;
                            userBean.userCode = acs_userid;
                            //保存注册时间
                            ConfigPreferences.setRegisterTimeMillis(acs_reg_time);

                            // Registration state and aiType are written last, and saveUserBean
                            // then persists every field set in this branch in one step.
                            userBean.is_register = true;
                            userBean.attributionAdType = aiType;
                            UserManage.saveUserBean();

                            // UI-thread work is posted before the presenter's user-info load is
                            // started.
                            runOnUiThread( new UiActionRunnable(14, this));
                            getPresenter().loadUserInfo();
                        } else {
                            // A non-success code is reported with the code the server returned.
                            // The presenter is cleared and then the first-start
                            // init is retried.
                            UserManage.reportRequestErrorDetail("attributioninit", msg, "&code=" + code);
                            AttributionManager.presenter = null;
                            AttributionManager.retryInit(RequestConfig.FirstStartApp);
                        }
                    } catch (Exception e) {
                        // Reached by JSON errors from parsing the response or any other exception
                        // in the success branch.
                        e.printStackTrace();
                        // The failure is handed to the UI thread with code 3 and the exception.
                        runOnUiThread(new SwitchDispatchRunnable(this, 3, e));
                        e.toString();
                        // The "&error=try" marker tells this report apart from the "&code="
                        // reports sent for server and network failures.
                        UserManage.reportRequestErrorDetail("attributioninit", e.getMessage(), "&error=" + "try");
                    }
                }

                @Override
                public final void onError(int code, String msg) {
                    // A failure from the request itself gets the same reporting name as a bad
                    // response code, with the code and message attached.
                    Log.e("wdc", "注册接口 catch 异常：" + code + "_" + msg);
                    UserManage.reportRequestErrorDetail("attributioninit", msg, "&code=" + code);

                    // Posted to the UI thread with the error code, message and 1.
                    runOnUiThread(new ActivityTask(this, code, msg, 1));

                    // Messages longer than 100 characters are cut before encoding; a 250-character
                    // message is reported as its first 100, while a null message passes through
                    // unchanged.
                    String newMsg = msg;
                    if (msg != null && msg.length() > 100) {
                        newMsg = msg.substring(0, 100);
                    }
                    // errorType 0 is sent with the encoded message for this network-failure path.
                    UserManage.reportAction(GuideActivity.this, "attribution_fail", "&message=" + CommonUtils.urlEncode(newMsg) + "&errorType=" + 0);
                    // As in the non-success branch, the presenter reference is cleared before
                    // first-start init is retried.
                    AttributionManager.presenter = null;

                    AttributionManager.retryInit(RequestConfig.FirstStartApp);//失败重试
                }
            });


        } catch (Exception e) {
            // Only exceptions thrown while building or posting the request land here; loading is
            // hidden and the local guide is shown instead of waiting for the server.
            e.getMessage();
            hideLoading();
            //异常时直接显示引导页面
            showFallbackView();
        }

    }

    /**
     * Shows the fallback guide: the printed text, the overlay and the animation view, the three
     * pages, and a delayed runnable, which onRelease can cancel because it is posted on handler.
     */
    public final void showFallbackView() {
        // 设置提示文字
        ((QuateTorPrinterEditText) binding.bgmSelect).setTextNeedPrint(getString(2131952200, getString(2131952111)));

        // Both views are made visible before the fade starts so that the fade-in is seen.
        binding.overlayView.setVisibility(View.VISIBLE);
        binding.animationView.setVisibility(View.VISIBLE);

        // A fresh list is built on each call, while currentPage keeps its value, so page order is
        // topDivider, bottomDivider, then panelLayout.
        pages = new ArrayList<LinearLayout>();
        pages.add((LinearLayout) binding.topDivider);
        pages.add((LinearLayout) binding.bottomDivider);
        pages.add(binding.panelLayout);

        // Posted on this activity's handler 500 after the view is set up.
        handler.postDelayed(new DeferredActionRunnable(9, this), 500);

        // The overlay fades from alpha 0 to 1 over 1000 while its Lottie animation plays;
        // overlayView must be a LottieAnimationView or the cast below throws.
        AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
        alphaAnimation.setDuration(1000);
        binding.overlayView.startAnimation(alphaAnimation);
        ((LottieAnimationView) binding.overlayView).playAnimation();
    }

    /**
     * Left empty, so user-info results from the presenter cause no change on this screen.
     */
    @Override
    public void onUserInfoResult(UserInfoEntity userInfoEntity, String text, int code, int type) {
    }

    /**
     * A plain BasePresenter bound to this activity; requestAttribution's success branch calls its
     * loadUserInfo.
     */
    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }
}
