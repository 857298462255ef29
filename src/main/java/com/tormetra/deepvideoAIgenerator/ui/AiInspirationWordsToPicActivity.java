/*
 * Shows a preview of an inspiration demo and lets the user start it, reporting funnel steps along
 * the way. createContentView builds the binding, and initView then reads the InspirationDemoBean
 * from the "message" intent extra, wires the click listeners and observes two LiveData fields of
 * the view model. initView dereferences the binding, so createContentView must run first. initData
 * either shows the preview at once on a test device or starts a network load of the gameplay
 * detail into the view model. Tapping the overlay runs network, quota, login and permission checks
 * before startGameplay hands gamePlayDetail to the host application and closes the screen.
 */
package com.tormetra.deepvideoAIgenerator.ui;

import android.content.Context;
import android.content.Intent;
import android.support.v4.media.StringJsonHelper;
import android.view.View;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;

import mivovia.MivoViaViewModel;
import app.mivovia.ViewModelLoadCallback;
import app.ai.callback.AiViewModelFactory;
import views.ViewLookup;
import app.ai.model.HomeTab;
import app.tasks.ListenerDispatcher;
import app.ui.binding.PointsPlayerBinding;

import com.tormetra.baselib.base.BaseBindActivity;
import com.tormetra.baselib.base.BasePresenter;
import com.tormetra.baselib.entities.InspirationTSBean;
import com.tormetra.baselib.entities.aiimgvideo.AiGamePlayDetailEntity;
import com.tormetra.baselib.entities.aiimgvideo.InspirationDemoBean;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.net.DataService;
import com.tormetra.baselib.utils.AppNavigator;
import com.tormetra.baselib.utils.ClickUtils;
import com.tormetra.baselib.utils.ConfigPreferences;
import com.tormetra.baselib.utils.FuncAccessGate;
import com.tormetra.baselib.utils.FunnelEventReporter;
import com.tormetra.baselib.utils.ImageLoader;
import com.tormetra.baselib.utils.PlaybackStats;
import com.tormetra.baselib.utils.ScreenUtils;
import com.tormetra.baselib.widgets.QuateTorPointsView;
import com.tormetra.deepvideoAIgenerator.IApplication;

import java.lang.ref.WeakReference;

import xyz.doikki.videoplayer.player.VideoView;

/**
 * Holds the preview player, the gameplay detail used for points display and launch, and the mute
 * toggle state across clicks and lifecycle callbacks.
 */
public class AiInspirationWordsToPicActivity extends BaseBindActivity<BasePresenter> {
    /**
     * Read from the intent in initView and may be null; initData and showPreview do nothing while
     * it is null.
     */
    public InspirationDemoBean demoBean;
    public PointsPlayerBinding binding;
    public MivoViaViewModel viewModel;
    /**
     * Not assigned in this class; onResume hides the points view while it is null, and
     * startGameplay writes funName into it before passing it on.
     */
    public AiGamePlayDetailEntity gamePlayDetail;
    /**
     * Starts as unmuted and is flipped only by a tap on closeImage while the video is playing.
     */
    public boolean soundEnabled = true;

    public FunnelEventReporter eventTracker;

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == binding.rightImage) {
            finish();
        } else if (v == binding.overlayView) {
            // Returns early when ClickUtils.isFastClick(500, v) reports a repeat tap, so funnel
            // steps are not reported twice for one gesture.
            if (ClickUtils.isFastClick(500, v)) return;
            // Without a connection the toast is shown and nothing is reported or launched.
            if (!PlaybackStats.isNetworkConnected(this)) {
                Toast.makeText(this, "无法连接到网络", Toast.LENGTH_SHORT).show();
                return;
            }

            final String AIZC_FUNNEL = FunnelEventReporter.funnelId2067;
            // These steps are reported on every accepted tap, before any quota or permission
            // check, so a tap that later stops at a gate still counts.
            if (UserManage.isPlayGuideEnabled()) {
                String GYC_FUNNEL = FunnelEventReporter.funnelId2094;
                eventTracker.reportFunnelStep(3, GYC_FUNNEL);
                eventTracker.reportFunnelStep(4, GYC_FUNNEL);
                eventTracker.reportFunnelStep(6, GYC_FUNNEL);
                eventTracker.reportFunnelStep(7, GYC_FUNNEL);
            }

            eventTracker.reportFunnelStep(3, AIZC_FUNNEL);
            eventTracker.reportFunnelStep(4, AIZC_FUNNEL);
            String LG_FUNNEL = FunnelEventReporter.funnelId2066;
            eventTracker.reportFunnelStep(3, LG_FUNNEL);
            eventTracker.reportFunnelStep(4, LG_FUNNEL);
            eventTracker.reportFunnelStep(6, LG_FUNNEL);
            eventTracker.reportFunnelStep(7, LG_FUNNEL);

            UserManage.getUserSameNum();
            // The function check runs only with a positive count, and the gate depends on the last
            // picture type: 1 checks funcIdF, 2 checks funcIdG, 3 checks funcIdL, and any other
            // value checks the AI_DRAWING tab id; for example type 2 with a count of 1 asks
            // FuncAccessGate about funcIdG.
            int updSameNum = UserManage.getUserSameNum();
            if (updSameNum > 0) {
                Context context = new WeakReference<Context>(this).get();

                boolean checkFuncUsable = false;

                if (ConfigPreferences.getLastCreatePictureType() == 1) {
                    checkFuncUsable = FuncAccessGate.checkFuncUsable(UserManage.funcIdF);
                } else if (ConfigPreferences.getLastCreatePictureType() == 2) {
                    checkFuncUsable = FuncAccessGate.checkFuncUsable(UserManage.funcIdG);
                } else if (ConfigPreferences.getLastCreatePictureType() == 3) {
                    checkFuncUsable = FuncAccessGate.checkFuncUsable(UserManage.funcIdL);
                } else {
                    checkFuncUsable = FuncAccessGate.checkFuncUsable(HomeTab.AI_DRAWING.id);
                }

                // 如果功能可用
                if (checkFuncUsable) {
                    // This path reports step 8 and returns, so startGameplay is not reached when
                    // the gate passes here.
                    eventTracker.reportFunnelStep(8, LG_FUNNEL);
                    if (UserManage.isPlayGuideEnabled()) {
                        eventTracker.reportFunnelStep(8, FunnelEventReporter.funnelId2094);
                    }
                    return;
                }
            }

            // When a pay prompt is due the host opens its login flow with an empty Intent and the
            // tap ends.
            if (UserManage.shouldShowPayPrompt()) {
                ((IApplication) AppNavigator.getInstance().host).openLoginFirst(this, new Intent());
                return;
            }

            // A true result means a permission popup was shown, and the dispatcher built with this
            // activity handles what follows, so the tap stops here.
            if (FuncAccessGate.showFuncUsePermPop(new ListenerDispatcher(12, this))) {
                return;
            }

            startGameplay();
        } else if (v == binding.closeImage) {
            // The mute toggle is ignored unless video is playing, which also covers the image
            // preview where the button is hidden.
            if (!binding.videoView.isPlaying()) return;
            soundEnabled = !soundEnabled;
            // The icon resource is picked from the new soundEnabled value, and setMute below
            // receives its inverse.
            binding.closeImage.setImageResource(soundEnabled ? 2131757554 : 2131757555);
            if (soundEnabled) {
                binding.videoView.setMute(false);
            } else {
                binding.videoView.setMute(true);
            }
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Pausing only a playing view keeps onResume's STATE_PAUSED check meaningful.
        if (binding.videoView.isPlaying()) binding.videoView.pause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Resumes only a player that was paused, so an idle or image-only preview is not started
        // here.
        if (!binding.videoView.isPlaying() && binding.videoView.getCurrentPlayState() == VideoView.STATE_PAUSED) {
            binding.videoView.resume();
        }

        boolean vip = UserManage.isVip();
        // Points are shown only to VIP users once the detail is present, using its consumerPoints.
        if (vip && gamePlayDetail != null) {
            binding.pointsView.setPointsCount(gamePlayDetail.consumerPoints);
            binding.pointsView.setVisibility(View.VISIBLE);
        } else {
            binding.pointsView.setVisibility(View.GONE);
        }
    }

    public final void startGameplay() {
        // On a test device a fresh entity with isTiaoShi set and only funName copied is sent, and
        // the play counter is not touched.
        if (UserManage.isTestDevice()) {
            AiGamePlayDetailEntity bean = new AiGamePlayDetailEntity();
            bean.isTiaoShi = true;
            bean.funName = demoBean.funName;
            ((IApplication) AppNavigator.getInstance().host).openMainWithInspiration(bean);
            finish();
        } else {
            // The stored count is incremented and saved, and funnel steps depend on the new value:
            // 1 reports step 5 on three funnels, 2 to 5 report steps 6 to 9 on funnelId2067, 6 to
            // 9 report nothing, and 10 or more report step 10 on every call; for example a stored
            // 3 becomes 4 and reports step 8.
            int num = ConfigPreferences.getInspirationPlayMakeNum();
            num++;
            if (num == 1) {
                String LG_FUNNEL = FunnelEventReporter.funnelId2067;
                eventTracker.reportFunnelStep(5, LG_FUNNEL);
                eventTracker.reportFunnelStep(5, FunnelEventReporter.funnelId2066);
                if (UserManage.isPlayGuideEnabled()) {
                    eventTracker.reportFunnelStep(5, FunnelEventReporter.funnelId2094);
                }
            }
            if (num == 2) {
                String LG_FUNNEL = FunnelEventReporter.funnelId2067;
                eventTracker.reportFunnelStep(6, LG_FUNNEL);
            }
            if (num == 3) {
                String LG_FUNNEL = FunnelEventReporter.funnelId2067;
                eventTracker.reportFunnelStep(7, LG_FUNNEL);
            }
            if (num == 4) {
                String LG_FUNNEL = FunnelEventReporter.funnelId2067;
                eventTracker.reportFunnelStep(8, LG_FUNNEL);
            }
            if (num == 5) {
                String LG_FUNNEL = FunnelEventReporter.funnelId2067;
                eventTracker.reportFunnelStep(9, LG_FUNNEL);
            }
            if (num >= 10) {
                String LG_FUNNEL = FunnelEventReporter.funnelId2067;
                eventTracker.reportFunnelStep(10, LG_FUNNEL);
            }

            ConfigPreferences.setInspirationPlayMakeNum(num);
            // The display name comes from the demo bean so the launched screen gets it even when
            // the detail carries none.
            gamePlayDetail.funName = demoBean.funName;
            ((IApplication) AppNavigator.getInstance().host).openMainWithInspiration(gamePlayDetail);
            finish();
        }
    }

    public final void showPreview() {
        if (demoBean != null) {
            binding.titleText.setText(demoBean.gameplayName);
            // endsWith is case-sensitive, so only a lowercase ".mp4" suffix selects the video path
            // and every other URL is loaded as an image.
            boolean isImage = demoBean == null || !demoBean.compressGameplayVideoUrl.endsWith(".mp4");
            if (isImage) {
                // INVISIBLE rather than GONE keeps the video view's layout space while the image
                // is shown over the same area.
                binding.videoView.setVisibility(View.INVISIBLE);
                binding.leftImage.setVisibility(View.VISIBLE);
                binding.closeImage.setVisibility(View.GONE);
                ImageLoader.load(this, binding.leftImage, demoBean.compressGameplayVideoUrl, true);
            } else {
                binding.videoView.setVisibility(View.VISIBLE);
                binding.leftImage.setVisibility(View.GONE);
                binding.closeImage.setVisibility(View.VISIBLE);
                binding.videoView.setUrl(demoBean.compressGameplayVideoUrl);
                binding.videoView.setScreenScaleType(VideoView.SCREEN_SCALE_CENTER_CROP);
                // The preview loops at center crop until the activity pauses or releases the
                // player.
                binding.videoView.setLooping(true);
                binding.videoView.start();
            }
        }
    }

    @Override
    public final void onRelease() {
        if (binding.videoView.isPlaying()) {
            binding.videoView.pause();
        }
        // Releasing after pausing frees the player; the view is not reused afterwards in this
        // class.
        binding.videoView.release();
    }

    @Override
    public final void initData() {
        if (demoBean != null) {
            // Test devices skip the network: the preview is shown immediately with the prompt from
            // stored test data, and points stay hidden.
            if (UserManage.isTestDevice()) {
                showPreview();
                InspirationTSBean tsData = UserManage.getInspirationTsData();
                if (tsData != null) {
                    binding.messageText.setText(tsData.prompt);
                }
                binding.pointsView.setVisibility(View.GONE);
            } else {
                MivoViaViewModel model = viewModel;
                int gameplayId = demoBean.gameplayId;
                // Setting loadingState to true before enqueueing lets the loading observer react
                // before the response arrives.
                model.loadingState.setValue(Boolean.TRUE);
                // The request URL is the detail endpoint plus a gameplayId query, for example
                // "?gameplayId=42", and ViewModelLoadCallback receives the same view model that
                // was set to loading.
                DataService.getEnqueue(StringJsonHelper.concatTwo("https://service.example/papp/ai_gameplay/detail",
                        "?gameplayId=" + gameplayId), new ViewModelLoadCallback(model));
            }
        }
    }

    @Override
    public final void initView() {
        ScreenUtils.setFullScreen(this);
        eventTracker = FunnelEventReporter.getInstance();
        int screenHeight = ScreenUtils.getScreenHeight(this);
        // The spacer takes the full screen height, measured after switching to full screen.
        binding.spacer.getLayoutParams().height = screenHeight;
        demoBean = (InspirationDemoBean) getIntent().getSerializableExtra("message");
        binding.rightImage.setOnClickListener(this);
        binding.overlayView.setOnClickListener(this);
        binding.closeImage.setOnClickListener(this);
        AiViewModelFactory aiViewModelFactory = new AiViewModelFactory();
        // ViewModelProvider scopes the view model to this activity, creating it through
        // AiViewModelFactory on first request.
        viewModel = new ViewModelProvider(this, aiViewModelFactory).get(MivoViaViewModel.class);
        // Both observers are bound to this activity's lifecycle and receive the activity itself.
        viewModel.loadingState.observe(this, new InspirationLoadingObserver2(this));
        viewModel.wordsResult.observe(this, new AiInspirationWordsResultObserver(this));
    }

    @Override
    public final View createContentView() {
        View view = getLayoutInflater().inflate(2131558453, null, false);
        // missingId is updated before each lookup, so the exception names the first required view
        // that is absent.
        int missingId = 2131361920;
        QuateTorPointsView pointsView = (QuateTorPointsView) ViewLookup.findChildViewById(2131361920, view);
        if (pointsView != null) {
            missingId = 2131362090;
            View overlay = ViewLookup.findChildViewById(2131362090, view);
            if (overlay != null) {
                missingId = 2131362289;
                // Some views are only checked for presence here and are not passed into the
                // binding.
                if ((ConstraintLayout) ViewLookup.findChildViewById(2131362289, view) != null) {
                    missingId = 2131362819;
                    if ((ImageView) ViewLookup.findChildViewById(2131362819, view) != null) {
                        missingId = 2131362829;
                        ImageView firstImage = (ImageView) ViewLookup.findChildViewById(2131362829, view);
                        if (firstImage != null) {
                            missingId = 2131362998;
                            ImageView secondImage = (ImageView) ViewLookup.findChildViewById(2131362998, view);
                            if (secondImage != null) {
                                missingId = 2131363029;
                                ImageView thirdImage = (ImageView) ViewLookup.findChildViewById(2131363029, view);
                                if (thirdImage != null) {
                                    missingId = 2131363504;
                                    VideoView videoView = (VideoView) ViewLookup.findChildViewById(2131363504, view);
                                    if (videoView != null) {
                                        missingId = 2131363856;
                                        Space space = (Space) ViewLookup.findChildViewById(2131363856, view);
                                        if (space != null) {
                                            missingId = 2131364367;
                                            if ((TextView) ViewLookup.findChildViewById(2131364367, view) != null) {
                                                missingId = 2131364401;
                                                TextView firstText = (TextView) ViewLookup.findChildViewById(2131364401, view);
                                                if (firstText != null) {
                                                    missingId = 2131364579;
                                                    TextView secondText = (TextView) ViewLookup.findChildViewById(2131364579, view);
                                                    if (secondText != null) {
                                                        missingId = 2131364706;
                                                        if ((TextView) ViewLookup.findChildViewById(2131364706, view) != null) {
                                                            ConstraintLayout root = (ConstraintLayout) view;
                                                            // The binding is assigned here, before initView uses
                                                            // it, and the cast requires the inflated root to be
                                                            // a ConstraintLayout.
                                                            binding = new PointsPlayerBinding(root, pointsView, overlay, firstImage,
                                                                    secondImage, thirdImage, videoView, space, firstText, secondText);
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
        }
        // Resolves the numeric id to its resource name so the message identifies the missing view.
        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId));
        throw new NullPointerException(message);
    }

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }
}
