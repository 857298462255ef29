/*
 * Drives a screen where the user fills in inputs for a customised AI gameplay template and submits
 * them as a task. initView wires click handlers, a permission launcher and observers on a
 * RequestViewModel. initData then requests a timbre list and, when the launching intent carried a
 * demo bean, the template detail; the callbacks for both requests report into that view model. The
 * submit click checks whichever input widgets are visible, copies their values into a
 * GamePlayStartTaskEntity, runs access and payment gates, and then starts a safety check. The
 * lifecycle hooks pause and resume the preview video and TTS audio, and release the player and the
 * event-bus registration.
 */
package com.tormetra.deepvideoAIgenerator.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;

import app.cropper.adapter.TimbreSelector;
import app.mivovia.CustomizeDetailCallback;
import app.mivovia.RequestViewModel;
import app.mivovia.StringResultCallback;
import app.AppContextHolder;
import callbacks.PlayerCallback;
import app.ui.binding.EditorPanelHolder;
import events.AppEventBus;
import app.ai.model.HomeTab;
import permission.PermissionResultCallback;
import app.tasks.ActionCallback;
import views.ViewFinder;
import app.ai.callback.AiViewModelFactory;

import com.tormetra.baselib.base.BaseBindActivity;
import com.tormetra.baselib.base.BasePresenter;
import com.tormetra.baselib.entities.AiGamePlayCustomizeDetail;
import com.tormetra.baselib.entities.GamePlayStartTaskEntity;
import com.tormetra.baselib.entities.aiimgvideo.InspirationDemoBean;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.net.DataService;
import com.tormetra.baselib.utils.AcsParamUtils;
import com.tormetra.baselib.utils.AppNavigator;
import com.tormetra.baselib.utils.AudioRecordUtils;
import com.tormetra.baselib.utils.ClickUtils;
import com.tormetra.baselib.utils.FuncAccessGate;
import com.tormetra.baselib.utils.FunnelEventReporter;
import com.tormetra.baselib.utils.PlaybackStats;
import com.tormetra.baselib.utils.ScreenUtils;
import com.tormetra.baselib.widgets.QuateTorPointsView;
import com.tormetra.deepvideoAIgenerator.IApplication;
import com.tormetra.deepvideoAIgenerator.R;
import com.tormetra.deepvideoAIgenerator.widgets.AiGamePlayAudioUploadWidget;
import com.tormetra.deepvideoAIgenerator.widgets.AiGamePlayEditWidget;
import com.tormetra.deepvideoAIgenerator.widgets.AiGamePlayTTSWidget;
import com.tormetra.deepvideoAIgenerator.widgets.AiGamePlayUploadResourceWidget;
import com.tormetra.libaipicsing.pop.PopAudioIllegal;

import java.lang.ref.WeakReference;

import okhttp3.FormBody;

import xyz.doikki.videoplayer.player.VideoView;

public class AiCustomGamePlayMakeActivity extends BaseBindActivity<BasePresenter> implements PlayerCallback{

    public static final int zeroValue = 0;

    /**
     * Template detail that drives the submit step. While it is null, submitting shows an error
     * toast and onResume hides the points view.
     */
    public AiGamePlayCustomizeDetail customizeDetail;
    /**
     * Rebuilt from scratch on every submit click that passes validation, so values from an earlier
     * attempt are not carried over.
     */
    public GamePlayStartTaskEntity startTaskEntity;
    /**
     * Assigned in createContentView. Every lifecycle hook and click handler reads views through
     * it.
     */
    public EditorPanelHolder binding;
    /**
     * Assigned in initView from a ViewModelProvider scoped to this activity. initData hands it to
     * the network callbacks, so responses reach the observers registered in initView.
     */
    public RequestViewModel viewModel;
    /**
     * Read from the "message" intent extra and may be null. initData requests the template detail
     * only when it is present.
     */
    public InspirationDemoBean inspirationDemo;
    public FunnelEventReporter statManager;
    public PopAudioIllegal audioIllegalPop;
    @Override
    public final void onPause() {
        super.onPause();
        // Only visible TTS widgets are handled. Each one stops the shared audio player, clears its
        // playing position to -1 (nothing playing) and refreshes its list so the play indicator
        // resets.
        if (((AiGamePlayTTSWidget) binding.ttsWidgetOne).getVisibility() == View.VISIBLE) {
            TimbreSelector selector = ((AiGamePlayTTSWidget) binding.ttsWidgetOne).adapter;
            AudioRecordUtils.getInstance(selector.context).stopAudioPlay();
            selector.playingPosition = -1;
            selector.notifyDataChanged();
        }
        if (((AiGamePlayTTSWidget) binding.ttsWidgetTwo).getVisibility() == View.VISIBLE) {
            TimbreSelector selector = ((AiGamePlayTTSWidget) binding.ttsWidgetTwo).adapter;
            AudioRecordUtils.getInstance(selector.context).stopAudioPlay();
            selector.playingPosition = -1;
            selector.notifyDataChanged();
        }
        if (((VideoView) binding.videoView).isPlaying()) {
            ((VideoView) binding.videoView).pause();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        //4：暂停状态
        if (!((VideoView) binding.videoView).isPlaying() && ((VideoView) binding.videoView).getCurrentPlayState() == 4) {
            ((VideoView) binding.videoView).resume();
        }
        // The points badge shows only for a VIP user once the detail has loaded. For example, a
        // VIP user with customizeDetail still null gets GONE, and so does a non-VIP user whatever
        // the detail holds.
        if (UserManage.isVip()) {
            if (customizeDetail != null) {
                ((QuateTorPointsView) binding.pointsView).setPointsCount(customizeDetail.consumerPoints);
                ((QuateTorPointsView) binding.pointsView).setVisibility(View.VISIBLE);
            } else {
                ((QuateTorPointsView) binding.pointsView).setVisibility(View.GONE);
            }
        } else {
            ((QuateTorPointsView) binding.pointsView).setVisibility(View.GONE);
        }
    }

    @Override
    public final void onRelease() {
        if (((VideoView) binding.videoView).isPlaying()) {
            ((VideoView) binding.videoView).pause();
        }
        ((VideoView) binding.videoView).release();
        // The shared bus listener is cleared only if it still points at this activity, so a
        // listener that another screen registered later is not removed.
        if (AppEventBus.getInstance().listener == this) {
            AppEventBus.getInstance().listener = null;
        }
    }

    @Override
    public final void initView() {
        ScreenUtils.setImmersive(this);
        statManager = FunnelEventReporter.getInstance();
        // The spacer takes the status bar's height so that, in immersive mode, the content below
        // it starts under the status bar instead of behind it.
        int statusBarHeight = ScreenUtils.getStatusBarHeight(this);
        ((Space) binding.spacer).getLayoutParams().height = statusBarHeight;
        inspirationDemo = (InspirationDemoBean) getIntent().getSerializableExtra("message");
        Handler sHandler = new Handler();
        // Registers this activity as the shared event-bus listener. onRelease removes it.
        AppEventBus.getInstance().listener = this;
        // imageThree closes the screen, dividerView submits, and layoutTwo toggles the video's
        // mute. All three route to onClick.
        binding.imageThree.setOnClickListener(this);
        binding.dividerView.setOnClickListener(this);
        ((ImageView) binding.layoutTwo).setOnClickListener(this);

        PermissionResultCallback requestMultiplePermissions = new PermissionResultCallback();
        // AndroidX requires result launchers to be registered before the activity reaches STARTED.
        // The launcher is passed to the resource widget so it can request permissions itself.
        ActivityResultLauncher permissionsLauncher = registerForActivityResult(requestMultiplePermissions, new PermissionResultCallback2(this));
        ((AiGamePlayUploadResourceWidget) binding.resourceWidget).setPermissionsLauncher(permissionsLauncher);

        //初始化视图模型
        AiViewModelFactory factory = new AiViewModelFactory();
        // Each of the four LiveData outputs gets its own observer, and each observer holds this
        // activity. Network callbacks that post to the view model therefore update the screen only
        // through these observers.
        viewModel = new ViewModelProvider(this, factory).get(RequestViewModel.class);
        viewModel.loading.observe(this, new LoadingStateObserver(this));
        viewModel.result.observe(this, new VoiceListObserver(this));
        viewModel.statusMessage.observe(this, new CustomGamePlayDetailObserver(this));
        viewModel.extraResult.observe(this, new AiCustomGameAudioCheckObserver(this));
    }

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public final View createContentView() {
        View rootView = getLayoutInflater().inflate(2131558437, null, false);
        // Before each lookup, i is set to the id about to be searched. If a lookup returns null,
        // control falls out of the nested ifs with i still naming that view. For example, a layout
        // without labelTwo ends with i = R.id.labelTwo.
        int i = R.id.pointsView;
        QuateTorPointsView pointsView = (QuateTorPointsView) ViewFinder.findView(R.id.pointsView, rootView);
        if (pointsView != null) {
            i = R.id.dividerView;
            View dividerView = ViewFinder.findView(R.id.dividerView, rootView);
            if (dividerView != null) {
                i = R.id.layout_one;
                ConstraintLayout layoutOne = (ConstraintLayout) ViewFinder.findView(R.id.layout_one, rootView);
                if (layoutOne != null) {
                    i = R.id.imageOne;
                    ImageView imageOne = (ImageView) ViewFinder.findView(R.id.imageOne, rootView);
                    if (imageOne != null) {
                        i = R.id.imageTwo;
                        ImageView imageTwo = (ImageView) ViewFinder.findView(R.id.imageTwo, rootView);
                        if (imageTwo != null) {
                            i = R.id.imageThree;
                            ImageView imageThree = (ImageView) ViewFinder.findView(R.id.imageThree, rootView);
                            if (imageThree != null) {
                                i = R.id.layoutTwo;
                                ImageView layoutTwo = (ImageView) ViewFinder.findView(R.id.layoutTwo, rootView);
                                if (layoutTwo != null) {
                                    i = R.id.layoutTitle;
                                    LinearLayoutCompat layoutTitle = (LinearLayoutCompat) ViewFinder.findView(R.id.layoutTitle, rootView);
                                    if (layoutTitle != null) {
                                        i = R.id.videoViews;
                                        VideoView videoViews = (VideoView) ViewFinder.findView(R.id.videoViews, rootView);
                                        if (videoViews != null) {
                                            i = R.id.spacer;
                                            Space spacer = (Space) ViewFinder.findView(R.id.spacer, rootView);
                                            if (spacer != null) {
                                                i = R.id.labelOne;
                                                TextView labelOne = (TextView) ViewFinder.findView(R.id.labelOne, rootView);
                                                if (labelOne != null) {
                                                    i = R.id.labelTwo;
                                                    TextView labelTwo = (TextView) ViewFinder.findView(R.id.labelTwo, rootView);
                                                    if (labelTwo != null) {
                                                        i = R.id.audioWidgetOne;
                                                        AiGamePlayAudioUploadWidget audioWidgetOne = (AiGamePlayAudioUploadWidget) ViewFinder.findView(R.id.audioWidgetOne, rootView);
                                                        if (audioWidgetOne != null) {
                                                            i = R.id.audioWidgetTwo;
                                                            AiGamePlayAudioUploadWidget audioWidgetTwo = (AiGamePlayAudioUploadWidget) ViewFinder.findView(R.id.audioWidgetTwo, rootView);
                                                            if (audioWidgetTwo != null) {
                                                                i = R.id.bottomDividerView;
                                                                View bottomDividerView = ViewFinder.findView(R.id.bottomDividerView, rootView);
                                                                if (bottomDividerView != null) {
                                                                    i = R.id.editWidgetOne;
                                                                    AiGamePlayEditWidget editWidgetOne = (AiGamePlayEditWidget) ViewFinder.findView(R.id.editWidgetOne, rootView);
                                                                    if (editWidgetOne != null) {
                                                                        i = R.id.editWidgetTwo;
                                                                        AiGamePlayEditWidget editWidgetTwo = (AiGamePlayEditWidget) ViewFinder.findView(R.id.editWidgetTwo, rootView);
                                                                        if (editWidgetTwo != null) {
                                                                            i = R.id.ttsWidgetOne;
                                                                            AiGamePlayTTSWidget ttsWidgetOne = (AiGamePlayTTSWidget) ViewFinder.findView(R.id.ttsWidgetOne, rootView);
                                                                            if (ttsWidgetOne != null) {
                                                                                i = R.id.ttsWidgetTwo;
                                                                                AiGamePlayTTSWidget ttsWidgetTwo = (AiGamePlayTTSWidget) ViewFinder.findView(R.id.ttsWidgetTwo, rootView);
                                                                                if (ttsWidgetTwo != null) {
                                                                                    i = R.id.resourceWidget;
                                                                                    AiGamePlayUploadResourceWidget resourceWidget = (AiGamePlayUploadResourceWidget) ViewFinder.findView(R.id.resourceWidget, rootView);
                                                                                    if (resourceWidget != null) {
                                                                                        // Reached only when every lookup succeeded. The
                                                                                        // binding is built here, before the root view is
                                                                                        // returned to the base class.
                                                                                        binding = new EditorPanelHolder((ConstraintLayout) rootView, pointsView, dividerView, layoutOne, imageOne, imageTwo, imageThree, layoutTwo, videoViews, spacer, labelOne, audioWidgetOne, audioWidgetTwo, bottomDividerView, editWidgetOne, editWidgetTwo, ttsWidgetOne, ttsWidgetTwo, resourceWidget);
                                                                                        return rootView;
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
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Turns the failing id into its resource name so the exception message names the missing
        // view rather than a raw integer.
        String missingId = rootView.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == binding.imageThree) {
            finish();
        } else if (v == (ImageView) binding.layoutTwo) {
            // The mute toggle does nothing unless the video is playing. The icon is picked from
            // the mute state before the toggle, and then the mute state is flipped.
            if (((VideoView) binding.videoView).isPlaying()) {
                ((ImageView) binding.layoutTwo).setImageResource(((VideoView) binding.videoView).isMute() ? 2131757554 : 2131757555);
            } else {
                return;
            }
            if (((VideoView) binding.videoView).isMute()) {
                ((VideoView) binding.videoView).setMute(false);
            } else {
                ((VideoView) binding.videoView).setMute(true);
            }
        } else if (v == binding.dividerView) {
            // Clicks within 500 ms of the previous one on the same view are dropped, so one tap
            // cannot submit twice.
            if (ClickUtils.isFastClick(500, v)) {
                return;
            }

            // Funnel steps 4 and 7 are reported for the guide funnel only when the play guide is
            // on. The other funnels report on every click that gets past the fast-click guard,
            // even if a later check rejects the submission.
            if (UserManage.isPlayGuideEnabled()) {
                statManager.reportFunnelStep(4, FunnelEventReporter.funnelId2094);
                statManager.reportFunnelStep(7, FunnelEventReporter.funnelId2094);
            }

            statManager.reportFunnelStep(4, FunnelEventReporter.funnelId2067);

            statManager.reportFunnelStep(4, FunnelEventReporter.funnelId2066);
            statManager.reportFunnelStep(7, FunnelEventReporter.funnelId2066);

            // The network check and the null-detail check both come before any widget validation,
            // so nothing is read from the widgets without a loaded template.
            if (!PlaybackStats.isNetworkAvailable(this)) {
                Toast.makeText(this, "无法连接到网络", Toast.LENGTH_SHORT).show();
                return;
            }
            if (customizeDetail == null) {
                Toast.makeText(this, "数据异常，请返回上一页", Toast.LENGTH_SHORT).show();
                return;
            }
            //检验
            if (((AiGamePlayUploadResourceWidget) binding.resourceWidget).getVisibility() == View.VISIBLE && !((AiGamePlayUploadResourceWidget) binding.resourceWidget).isAllRequiredSelected()) {
                return;
            }
            if (((AiGamePlayAudioUploadWidget) binding.audioWidgetOne).getVisibility() == View.VISIBLE && !((AiGamePlayAudioUploadWidget) binding.audioWidgetOne).hasAudioFile()) {
                return;
            }
            if (((AiGamePlayAudioUploadWidget) binding.audioWidgetTwo).getVisibility() == View.VISIBLE && !((AiGamePlayAudioUploadWidget) binding.audioWidgetTwo).hasAudioFile()) {
                return;
            }
            if (((AiGamePlayEditWidget) binding.editWidgetOne).getVisibility() == View.VISIBLE && !((AiGamePlayEditWidget) binding.editWidgetOne).isLengthValid(true)) {
                Toast.makeText(this, "输入文字过少，请最少输入" + ((AiGamePlayEditWidget) binding.editWidgetOne).getMinNum() + "个文字", Toast.LENGTH_SHORT).show();
                return;
            }
            if (((AiGamePlayTTSWidget) binding.ttsWidgetOne).getVisibility() == View.VISIBLE && !((AiGamePlayEditWidget) ((AiGamePlayTTSWidget) binding.ttsWidgetOne).binding.containerGroup).isLengthValid(true)) {
                Toast.makeText(this, "输入文字过少，请最少输入" + ((AiGamePlayTTSWidget) binding.ttsWidgetOne).getMinNum() + "个文字", Toast.LENGTH_SHORT).show();
                return;
            }
            if (((AiGamePlayTTSWidget) binding.ttsWidgetTwo).getVisibility() == View.VISIBLE && !((AiGamePlayEditWidget) ((AiGamePlayTTSWidget) binding.ttsWidgetTwo).binding.containerGroup).isLengthValid(false)) {
                Toast.makeText(this, "输入文字过少，请最少输入" + ((AiGamePlayTTSWidget) binding.ttsWidgetTwo).getMinNum() + "个文字", Toast.LENGTH_SHORT).show();
                return;
            }
            if (((AiGamePlayEditWidget) binding.editWidgetTwo).getVisibility() == View.VISIBLE && !((AiGamePlayEditWidget) binding.editWidgetTwo).isLengthValid(false)) {
                Toast.makeText(this, "输入文字过少，请最少输入" + ((AiGamePlayEditWidget) binding.editWidgetTwo).getMinNum() + "个文字", Toast.LENGTH_SHORT).show();
                return;
            }

            // Each visible widget copies its value in. Image and video slots are copied only where
            // the detail marks that slot with a non-zero flag.
            startTaskEntity = new GamePlayStartTaskEntity();
            startTaskEntity.customizeExtId = customizeDetail.customizeExtId;
            startTaskEntity.gameplayId = customizeDetail.gameplayId;
            if (((AiGamePlayUploadResourceWidget) binding.resourceWidget).getVisibility() == View.VISIBLE) {
                if (customizeDetail.imgOrVideo1 != 0) {
                    startTaskEntity.imgOrVideoUrl1 = ((AiGamePlayUploadResourceWidget) binding.resourceWidget).getUploadPath1();
                }
                if (customizeDetail.imgOrVideo2 != 0) {
                    startTaskEntity.imgOrVideoUrl2 = ((AiGamePlayUploadResourceWidget) binding.resourceWidget).getUploadPath2();
                }
                if (customizeDetail.imgOrVideo3 != 0) {
                    startTaskEntity.imgOrVideoUrl3 = ((AiGamePlayUploadResourceWidget) binding.resourceWidget).getUploadPath3();
                }
                startTaskEntity.sameId3 = ((AiGamePlayUploadResourceWidget) binding.resourceWidget).getSameId3();
            }
            // All edit and TTS widgets write to the same prompt field, in the order editWidgetOne,
            // editWidgetTwo, ttsWidgetOne, ttsWidgetTwo. If several are visible, the last one in
            // that order wins, and the same holds for voiceUrl between the two audio widgets.
            if (((AiGamePlayEditWidget) binding.editWidgetOne).getVisibility() == View.VISIBLE) {
                startTaskEntity.prompt = ((AiGamePlayEditWidget) binding.editWidgetOne).getText();
            }
            if (((AiGamePlayEditWidget) binding.editWidgetTwo).getVisibility() == View.VISIBLE) {
                startTaskEntity.prompt = ((AiGamePlayEditWidget) binding.editWidgetTwo).getText();
            }
            if (((AiGamePlayTTSWidget) binding.ttsWidgetOne).getVisibility() == View.VISIBLE) {
                startTaskEntity.prompt = ((AiGamePlayTTSWidget) binding.ttsWidgetOne).getText();
                //未选择音色时保持为0
                int timbreId = 0;
                try {
                    TimbreSelector selector = ((AiGamePlayTTSWidget) binding.ttsWidgetOne).adapter;
                    // Any exception in the lookup leaves timbreId at 0. An example is a
                    // selectedPosition outside the items list.
                    timbreId = selector.items.get(selector.selectedPosition).id;
                } catch (Exception e) {}
                startTaskEntity.timbreId = timbreId;
            }
            if (((AiGamePlayTTSWidget) binding.ttsWidgetTwo).getVisibility() == View.VISIBLE) {
                startTaskEntity.prompt = ((AiGamePlayTTSWidget) binding.ttsWidgetTwo).getText();
                //未选择音色时保持为0
                int timbreId = 0;
                try {
                    TimbreSelector selector = ((AiGamePlayTTSWidget) binding.ttsWidgetTwo).adapter;
                    timbreId = selector.items.get(selector.selectedPosition).id;
                } catch (Exception e) {}
                startTaskEntity.timbreId = timbreId;
            }
            if (((AiGamePlayAudioUploadWidget) binding.audioWidgetOne).getVisibility() == View.VISIBLE) {
                startTaskEntity.voiceUrl = ((AiGamePlayAudioUploadWidget) binding.audioWidgetOne).getAudioPath();
            }
            if (((AiGamePlayAudioUploadWidget) binding.audioWidgetTwo).getVisibility() == View.VISIBLE) {
                startTaskEntity.voiceUrl = ((AiGamePlayAudioUploadWidget) binding.audioWidgetTwo).getAudioPath();
            }
            // updateType is derived from the detail and decides which gate the request goes
            // through next.
            startTaskEntity.setUpdateType(customizeDetail);

            // The access check runs when the user still has a positive same-count, or when
            // updateType is neither 2 nor 3. For example, updateType 2 with a count of 0 skips
            // this block and goes straight to the pay-prompt check. When access is granted, step 8
            // is reported and the handler returns without reaching the safety check below.
            if (UserManage.getUserSameNum() > 0 || (startTaskEntity.updateType != 2 && startTaskEntity.updateType != 3)) {
                //检查功能权限
                WeakReference<Context> mContextHolder = new WeakReference<>(this);
                Context context = mContextHolder.get();
                boolean permitted = FuncAccessGate.checkFuncUsable(HomeTab.AI_GAME_PLAY.id);
                if (permitted) {
                    statManager.reportFunnelStep(8, FunnelEventReporter.funnelId2066);
                    if (UserManage.isPlayGuideEnabled()) {
                        statManager.reportFunnelStep(8, FunnelEventReporter.funnelId2094);
                    }
                    return;
                }
            }
            // When a pay prompt is due, the application host opens its login-first flow with an
            // empty intent, and the submission stops here.
            if (UserManage.shouldShowPayPrompt()) {
                Object navigator = AppNavigator.getInstance().host;
                Intent intent = new Intent();
                ((IApplication) navigator).openLoginFirst(this, intent);
                return;
            }
            // When the permission popup reports true, submission stops. The ActionCallback built
            // with code 9 and this activity is passed to that popup.
            boolean isPermAvailable = FuncAccessGate.showFuncUsePermPop(new ActionCallback(9, this));
            if (isPermAvailable) {
                return;
            }

            // The loading indicator is shown before the safety check starts on the detail, so the
            // user sees progress while it runs.
            showLoading();
            startTaskEntity.startSafeCheck(this.customizeDetail);
        }
    }

    @Override
    public final void initData() {
        RequestViewModel timbreViewModel = viewModel;
        // The timbre list is requested on every entry. The form carries the acsparam value and the
        // appCode field.
        String url = "https://api.example".concat("/papp/ai_gameplay_task/timber_list");
        String acsParam = AcsParamUtils.getAcsParam();
        DataService.postEnqueue(url, new FormBody.Builder().add("acsparam", acsParam).add("appCode", "YOUR_APP_CODE").build(),
                new StringResultCallback(timbreViewModel));
        InspirationDemoBean demoBean = inspirationDemo;
        // The template detail is requested only when a demo bean came with the intent. Without
        // one, customizeDetail is never filled through this path.
        if (demoBean != null) {
            RequestViewModel detailViewModel = viewModel;
            int gameplayId = demoBean.gameplayId;
            // postValue is used for the loading flag, and it is set before the request is sent so
            // the loading observer runs first.
            detailViewModel.loading.postValue(Boolean.TRUE);
            // The form carries acsparam and appCode plus the demo's gameplayId as an integer
            // field. CustomizeDetailCallback sends the response to the same view model.
            DataService.postEnqueue("https://api.example/papp/ai_gameplay_task/customize_detail",
                    android.support.v4.media.AddOrderPresenter.addFormInt(gameplayId,
                            android.support.v4.media.FormBodyHelper.buildFormBody("acsparam",
                                    androidx.fragment.app.ActivityAndReportHelpers.getAcsParam(AppContextHolder.context), "appCode", "YOUR_APP_CODE"),
                            "gameplayId"),
                    new CustomizeDetailCallback(detailViewModel));
        }
    }
}
