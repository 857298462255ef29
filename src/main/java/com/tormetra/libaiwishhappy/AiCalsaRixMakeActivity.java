/*
 * Runs the screen where a user builds a wish video from a figure picture, a voice timbre picked in
 * a two-row horizontal grid, optional background music and a wish text, which is AI-generated on
 * tab 0 or typed by hand on the other tab. Each tab keeps an edit/make flag, and refreshInputState
 * combines it with the text length to call switchToEditMode or switchToMakeMode. Those two methods
 * resize the panels and set inSubmitMode. On tab 0 in edit mode the start button runs a text check
 * task, and requestWishGeneration streams chat output back through onStreamResult. In make mode
 * the start button runs submitWish, whose server reply arrives in onTaskResult. This activity
 * registers with the shared AiCalsaRixTaskManager as its listener, so that manager also carries
 * the selected figure between pages.
 */
package com.tormetra.libaiwishhappy;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.transition.AutoTransition;
import android.transition.TransitionManager;
import android.transition.TransitionSet;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.ActivityAndReportHelpers;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.tormetra.baselib.base.BaseBindActivity;
import com.tormetra.baselib.base.BasePresenter;
import com.tormetra.baselib.entities.AiBaiduChatMessage;
import com.tormetra.baselib.entities.AiBaiduChatStreamResult;
import com.tormetra.baselib.entities.IncantationBean;
import com.tormetra.baselib.entities.aihistory.AiHistoryItemEntity;
import com.tormetra.baselib.mgr.ItemListHolder;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.net.DataService;
import com.tormetra.baselib.presenters.AliOssWarnCheckUtils;
import com.tormetra.baselib.utils.AppNavigator;
import com.tormetra.baselib.utils.AudioRecordUtils;
import com.tormetra.baselib.utils.ClickUtils;
import com.tormetra.baselib.utils.ConfigPreferences;
import com.tormetra.baselib.utils.DimenUtils;
import com.tormetra.baselib.utils.FuncAccessGate;
import com.tormetra.baselib.utils.FunnelEventReporter;
import com.tormetra.baselib.utils.PlaybackStats;
import com.tormetra.baselib.utils.PopupUtils;
import com.tormetra.baselib.utils.RequestParamUtils;
import com.tormetra.baselib.widgets.QuateTorAudioPlayView;
import com.tormetra.baselib.widgets.QuateTorPointsView;
import com.tormetra.baselib.widgets.QuateTorPrinterEditText;
import com.tormetra.baselib.widgets.QuateTorTopBarView;
import com.tormetra.deepvideoAIgenerator.IApplication;
import com.tormetra.deepvideoAIgenerator.ui.fragments.SwitchDispatchRunnable;
import com.tormetra.libaiwishhappy.entities.AiMakeModelEntity;
import com.tormetra.libaiwishhappy.entities.AiModelEntity;
import com.tormetra.libaiwishhappy.entities.AiCalsaRixVoiceEntity;
import com.tormetra.libaiwishhappy.entities.BgmDetailEntity;
import com.tormetra.libaiwishhappy.mgr.AiCalsaRixTaskManager;
import com.tormetra.libaiwishhappy.mgr.ChatCompletionTask;
import com.tormetra.libaiwishhappy.pop.PopCalsaRixBgmSelector;
import com.tormetra.libaiwishhappy.widgets.AiCalsaRixTabLayout;
import com.tormetra.libaiwishhappy.widgets.AiCalsaRixUploadPicView;

import app.ui.listeners.UiActionRunnable;
import adapter.BaseViewHolder;
import app.AppLifecycleManager;
import app.mosaic.callbacks.ActionRunnable;
import callbacks.CheckCallback;
import contracts.StartForResultContract;
import databinding.ActivityAiWishHappyMakeBinding;
import binding.TabItemBinding;
import app.ai.callback.AiViewModelFactory;
import json.JsonParser;
import listeners.ModelListEventListener;
import listeners.StreamResultListener;
import listeners.TaskResultListener;
import listeners.ViewStateListener;
import app.ai.model.ChatRole;
import app.ai.model.HomeTab;
import app.ai.model.ResultCode;
import notice.UiNoticeRunnable;
import app.ai.tasks.UiTaskRunnable;
import viewmodel.BgmListCallback;
import viewmodel.PreFigureTagCallback;
import viewmodel.WishViewModel;
import views.ViewLookup;
import calsarix.ui.VoiceAdapter;
import voice.VoicePlayCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

import okhttp3.logging.HttpLoggingInterceptor;

public class AiCalsaRixMakeActivity extends BaseBindActivity<BasePresenter> implements ModelListEventListener, TaskResultListener, StreamResultListener, BaseViewHolder.ItemClickListener, ViewStateListener, PopCalsaRixBgmSelector.BgmSelectedCallback, QuateTorAudioPlayView.AudioPlayClickListener {
    /**
     * The static initializer below sets it to 0, and it cannot change afterwards because it is
     * final.
     */
    public static final int requestIndex;

    static {
        requestIndex = 0;
    }

    /**
     * Every check in this class compares against 0, so any value other than 0 takes the
     * manual-input branches.
     */
    public int currentTab; // 0-ai 1-text

    public ActivityAiWishHappyMakeBinding mBinding;
    public FunnelEventReporter wishStateManager;
    /**
     * Only element [0] is read or written. A value of 0 keeps the tab in edit mode, and 1 lets
     * refreshInputState enter make mode when the text is non-empty. contentInputState belongs to
     * tab 0 and ideaInputState to the other tab.
     */
    public int[] contentInputState;
    public int[] ideaInputState;

    public TextView tvBackIdeaInput;
    public TextView tvNextStep;
    public QuateTorPrinterEditText ideaInput;
    public QuateTorPrinterEditText contentInput;
    /**
     * switchToEditMode replaces this with a new instance whenever tab 0 returns to edit mode.
     */
    public PromptTextWatcher contentWatcher;
    /**
     * switchToEditMode replaces this on the manual tab, and switchToMakeMode detaches it from
     * ideaInput.
     */
    public PlaceholderTextWatcher ideaWatcher;
    /**
     * Attached to ideaInput only in make mode on the manual tab. switchToMakeMode removes the
     * previous instance before adding a new one, so that method never leaves two registered.
     */
    private WishTextWatcher wishWatcher;
    public QuateTorPointsView pointsView;
    public TextView btnEdit;
    public TextView btnStart;
    public TextView btnClearText;
    public TextView tvInputLimit;
    public AiCalsaRixUploadPicView uploadPicView;
    public AiCalsaRixTabLayout tabLayout;
    public VoiceAdapter voiceAdapter;
    public RecyclerView recyclerVoice;
    public LottieAnimationView lottieScrollRight;
    public View btnTopBack;
    public LinearLayoutCompat voiceContainer;
    public ConstraintLayout layoutContentPanel, layoutMakeContainer, rootLayout;

    /**
     * requestWishGeneration sets it before the chat task starts, and onStreamResult clears it in
     * both non-success branches. While it is true, tapping start on tab 0 in edit mode only shows
     * a wait toast.
     */
    public boolean isGenerating; // 声请生成文案 true生成中
    /**
     * Copied from each non-null stream chunk. onStreamResult uses it to tell a failure after the
     * stream ended from a connection that failed.
     */
    public boolean isStreamEnd; // 文案获取是否结束了
    public WishViewModel wishViewModel;
    public BgmDetailEntity selectedBgm;
    /**
     * Starts empty. requestWishGeneration formats it into the prompt, and the edit button writes
     * it back into contentInput.
     */
    public String wishText = "";
    /**
     * Only switchToMakeMode sets it true and only switchToEditMode sets it false. onClick reads it
     * to choose between submitting and the generate or next step.
     */
    public boolean inSubmitMode;  // 用户是否已确认文案可提交
    /**
     * Can be null until the list arrives. In that case restoreFromHistory cannot match a history
     * bgmId and leaves the music unchanged.
     */
    public List<BgmDetailEntity> bgmList;
    /**
     * Registered in initView. Every launch of SoundRecordActivity in this class goes through it,
     * so the task listener is registered again on return.
     */
    public ActivityResultLauncher soundRecordLauncher;
    /**
     * Bound to the main looper, so restoreFromHistory can queue music updates onto the UI thread.
     */
    public Handler mainHandler;
    /**
     * Parsed from the KEY_BUNDLE_PARAM extra. restoreFromHistory does nothing while this is null.
     */
    public AiHistoryItemEntity historyItem;
    /**
     * A shared singleton from getInstance(). It stores the selected model across pages and has
     * this activity registered as its task listener.
     */
    public AiCalsaRixTaskManager taskManager;

    /**
     * Starts the page from whichever activity AppLifecycleManager reports as current, so no
     * context argument is needed.
     */
    public static void launchPage() {
        Activity activity = AppLifecycleManager.getCurrentActivity();
        ActivityAndReportHelpers.startActivity(activity, AiCalsaRixMakeActivity.class);
    }

    /**
     * Routes each tap by comparing the clicked view with the stored references. A view that
     * matches none of them gets only the base class handling.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == btnStart) {
            // Taps repeated inside the ClickUtils window are dropped.
            if (ClickUtils.isFastClick(v)) {
                return;
            }

            // While PlaybackStats reports playback, the start button does nothing at all, not even
            // the funnel reports below.
            if (PlaybackStats.isPlaying()) {
                return;
            }

            //点击开始生成
            if (UserManage.isVip() && UserManage.tempFlag == HomeTab.AI_WISH_HAPPY.id) {
                wishStateManager.reportFunnelStep(3, FunnelEventReporter.funnelId2100);
            }
            // Step 3 is reported for funnels 2091 and 2092 on every start tap that gets this far.
            // Funnel 2100 above is reported only for VIP users whose tempFlag equals the wish tab
            // id.
            wishStateManager.reportFunnelStep(3, FunnelEventReporter.funnelId2091);
            wishStateManager.reportFunnelStep(3, FunnelEventReporter.funnelId2092);
            // Tab 0: in make mode the tap submits, and in edit mode it asks for AI text.
            if (currentTab == 0) {
                if (inSubmitMode) {
                    //点击送祝福
                    wishStateManager.reportFunnelStep(4, FunnelEventReporter.funnelId2091);
                    wishStateManager.reportFunnelStep(4, FunnelEventReporter.funnelId2092);
                    // A printer that is still typing out text blocks the submission and shows its
                    // own toast.
                    if (isInputBusy()) {
                        //正在输入中
                        return;
                    }
                    // A true result from checkFuncUsable ends the tap. Submitting checks the wish
                    // tab id here, while the edit-mode branch checks UserManage.funcIdN instead.
                    if (FuncAccessGate.checkFuncUsable(HomeTab.AI_WISH_HAPPY.id)) {
                        return;
                    }
                    // The host application is cast to IApplication and asked to open login first
                    // with an empty Intent, and nothing is submitted.
                    if (UserManage.shouldShowPayPrompt()) {
                        ((IApplication) AppNavigator.getInstance().host).openLoginFirst(this, new Intent());
                        return;
                    }
                    submitWish();
                } else {
                    if (FuncAccessGate.checkFuncUsable(UserManage.funcIdN)) {
                        return;
                    }
                    if (UserManage.shouldShowPayPrompt()) {
                        ((IApplication) AppNavigator.getInstance().host).openLoginFirst(this, new Intent());
                        return;
                    }
                    // A generation request that is already in flight is not sent again.
                    if (isGenerating) {
                        showToast("已提交描述词生成任务，正在响应中请稍候");
                        return;
                    }
                    showLoading();
                    // onClick runs on the main thread, so runOnUiThread executes WishTextCheckTask
                    // at once instead of queueing it. showLoading comes first so the loader is
                    // visible during the check.
                    runOnUiThread(new WishTextCheckTask(this, 0));
                }
            } else {
                // Manual tab: requestOk combines the access check with an empty-text check
                // measured by UserManage.getTextLength. Both must pass before either the submit or
                // the next step runs.
                boolean requestOk = true;
                if (FuncAccessGate.checkFuncUsable(UserManage.funcIdN)) {
                    requestOk = false;
                } else if (UserManage.getTextLength(ideaInput.getText().toString()) == 0) {
                    showToast("请输入祝福语");
                    requestOk = false;
                }

                if (!requestOk) {
                    return;
                }

                // In make mode, the same busy, access and login checks as on tab 0 guard
                // submitWish.
                if (inSubmitMode) {
                    //点击送祝福
                    wishStateManager.reportFunnelStep(4, FunnelEventReporter.funnelId2091);
                    wishStateManager.reportFunnelStep(4, FunnelEventReporter.funnelId2092);
                    if (isInputBusy()) {
                        //正在输入中
                        return;
                    }
                    if (FuncAccessGate.checkFuncUsable(HomeTab.AI_WISH_HAPPY.id)) {
                        return;
                    }
                    if (UserManage.shouldShowPayPrompt()) {
                        ((IApplication) AppNavigator.getInstance().host).openLoginFirst(this, new Intent());
                        return;
                    }
                    submitWish();
                } else {
                    //点击下一步
                    ideaInputState[0] = 1;
                    // Setting the flag and then calling refreshInputState moves the manual tab
                    // into make mode, as long as ideaInput.length() is non-zero. The scroll shows
                    // the end of the entered text.
                    mBinding.nestedIdeaInput.fullScroll(View.FOCUS_DOWN);
                    refreshInputState();
                }
            }
        } else if (v == btnEdit) {
            // Only tab 0 shows this button, because switchToMakeMode makes it invisible on the
            // manual tab. The button is refused while the printer is still typing.
            if (isInputBusy()) {
                //正在输入中
                return;
            }
            //返回编辑
            contentInputState[0] = 0;
            // Resetting [0] before switchToEditMode stops a later refreshInputState from putting
            // tab 0 straight back into make mode.
            switchToEditMode();
            contentInput.setTextNow(wishText);
            contentInput.setWidgetEditable(true);
        } else if (v == btnClearText) {
            if (isInputBusy()) {
                //正在输入中
                return;
            }
            //清空输入框
            if (currentTab == 0) {
                contentInput.setTextNow("");
            } else {
                ideaInput.setTextNow("");
            }
            // With the active input now empty, refreshInputState always takes its early edit-mode
            // return.
            refreshInputState();
        } else if (v == btnTopBack) {
            // Its only effect is the busy toast while the active input is still printing, and the
            // result is ignored.
            isInputBusy();
        } else if (v == mBinding.bgmSelect) {
            if (ClickUtils.isFastClick(v)) {
                return;
            }

            //暂停生成页面已经播放的声音
            voiceAdapter.stopPlaying();
            // Stops the voice preview and this page's music player. It then stops the shared
            // AudioRecordUtils player if that still reports playback, so no earlier audio keeps
            // playing behind the popup.
            QuateTorAudioPlayView playView = mBinding.audioPlayView;
            playView.updatePlayIcon(false);
            playView.recordUtils.stopAudioPlay();
            AudioRecordUtils instance = AudioRecordUtils.getInstance(this);
            if (instance.getIsAudioPlay()) {
                mBinding.audioPlayView.updatePlayIcon(false);
                instance.stopAudioPlay();
            }

            // The popup reports the choice back through this activity as BgmSelectedCallback,
            // starting from the current selection and list.
            PopCalsaRixBgmSelector popBgm = new PopCalsaRixBgmSelector(this);
            popBgm.listener = this;
            popBgm.loadBgmList(selectedBgm, bgmList);
            popBgm.showPopupWindow();
        } else if (v == mBinding.lottieScroll) {
            // In the two-row horizontal grid, 14 items fill seven columns. Only a list longer than
            // that scrolls to position 14 and hides the hint; otherwise the tap does nothing.
            if (voiceAdapter.items.size() > 14) {
                mBinding.recyclerVoice.smoothScrollToPosition(14);
                mBinding.lottieScroll.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 根据当前tab的输入内容刷新编辑/制作状态
     */
    public final void refreshInputState() {
        // The active tab's flag array and text length together decide the mode.
        int[] localState;
        int textLimitCount;
        if (currentTab == 0) {
            localState = contentInputState;
            textLimitCount = contentInput.length();
        } else {
            localState = ideaInputState;
            textLimitCount = ideaInput.length();
        }
        // Empty text overrides the flag: even with [0] set to 1, the tab goes to edit mode and the
        // counter is not updated.
        if (textLimitCount == 0) {
            switchToEditMode();
            return;
        }

        // Edit mode with text: switchToEditMode hides layoutMakeContainer, so it is shown again
        // here along with the counter.
        if (localState[0] == 0) {
            switchToEditMode();
            if (textLimitCount > 0) {
                layoutMakeContainer.setVisibility(View.VISIBLE);
                updateInputLimit(textLimitCount);
            }
        } else {
            // Make mode: the counter is updated before switchToMakeMode starts its transition.
            updateInputLimit(textLimitCount);
            switchToMakeMode();
        }
    }

    public final void updateInputLimit(int count) {
        // With 25 characters and an inputLimit of 200, the label reads 25/200.
        tvInputLimit.setText(String.format("%s/%s", count, UserManage.inputLimit));
    }

    /**
     * Returns true and shows a toast when the active tab's printer is still typing. Callers must
     * stop on true.
     */
    public final boolean isInputBusy() {
        if (currentTab == 0) {
            if (contentInput.isPrinting) {
                showToast("祝福语生成中，请稍候");
                return true;
            }
        } else {
            if (ideaInput.isPrinting) {
                showToast("祝福语生成中，请稍候");
                return true;
            }
        }
        return false;
    }

    @Override
    public final void onRelease() {
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Stops any voice preview when the page leaves the foreground.
        voiceAdapter.stopPlaying();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // A model picked on another page is stored in the shared taskManager. On return it
        // replaces the shown picture, and the voice list is reloaded for its imageTag. With no
        // selected model, the page keeps what it shows.
        AiMakeModelEntity modelEntity = taskManager.getSelectedModel();
        if (modelEntity != null) {
            uploadPicView.modelEntity = modelEntity;
            uploadPicView.showPicture(modelEntity.showUrl);
            voiceAdapter.loadVoices(modelEntity.imageTag);
        }
    }

    @Override
    public final void onNewIntent(Intent intent) {
        // A relaunch with new extras reloads the history and text the same way as the first start.
        super.onNewIntent(intent);
        //页面参数改变
        handleIntent(intent);
    }

    public final void handleIntent(Intent intent) {
        // Any exception is printed and skips the rest of the block, so neither the history nor the
        // text is applied.
        try {
            String historyDataStr = intent.getStringExtra("KEY_BUNDLE_PARAM");
            String wishText = intent.getStringExtra("KEY_DES");
            JsonParser jsonParser = new JsonParser();
            historyItem = jsonParser.fromJson(AiHistoryItemEntity.class, historyDataStr);
            restoreFromHistory();
            // The KEY_DES text goes into the content printer after the history restore, which
            // itself fills the manual tab.
            if (!TextUtils.isEmpty(wishText)) {
                mBinding.contentPrinter.setText(wishText);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void submitWish() {
        // Both figure URLs must be present. Otherwise the user is asked to pick a figure and
        // nothing is sent.
        String modelUrl = uploadPicView.getModelUrl();
        String showUrl = uploadPicView.getShowUrl();
        if (TextUtils.isEmpty(modelUrl) || TextUtils.isEmpty(showUrl)) {
            Toast.makeText(this, "请点击修改，选取形象", Toast.LENGTH_SHORT).show();
            return;
        }

        String textLast;
        // The text comes from the active tab's input as typed, not from wishText.
        if (currentTab == 0) {
            textLast = contentInput.getText().toString();
        } else {
            textLast = ideaInput.getText().toString();
        }
        // selectedIndex must be a valid position in voiceAdapter.items, and the item at that
        // position must be an AiCalsaRixVoiceEntity.
        AiCalsaRixVoiceEntity voiceEntity = (AiCalsaRixVoiceEntity) voiceAdapter.items.get(voiceAdapter.selectedIndex);
        int bgId = 0;

        // bgId stays 0 when no music is chosen. finalBgId is the effectively final copy that the
        // anonymous callback needs.
        if (selectedBgm != null) {
            bgId = selectedBgm.id;
        }

        int finalBgId = bgId;
        showLoading();
        // The text goes through checkLongTextEntity first, and the submission happens inside its
        // callback, after loading has been shown.
        AliOssWarnCheckUtils.checkLongTextEntity(new CheckCallback() {
            @Override
            public void onCheckLongTxtEntityCallback(int code, String msg, String pass, boolean hintType) {
                super.onCheckLongTxtEntityCallback(code, msg, pass, hintType);
                // A hint that carries a message stops here. A hint with an empty message is
                // handled like a pass and goes on to submit.
                if (hintType && !TextUtils.isEmpty(msg)) {
                    AiCalsaRixMakeActivity.this.hideLoading();
                    PopupUtils.showToast(msg);
                } else {
                    // On a test device no task is posted. If a debug video path is set, it runs
                    // ViewActionRunnable and opens the wish tab page; if not, it only shows a
                    // toast.
                    if (UserManage.isTestDevice()) {
                        //test 跳转生成页面
                        AiCalsaRixMakeActivity.this.hideLoading();
                        String videoPath = ConfigPreferences.getAiGoodsTiaoShiVideoPath();
                        if (TextUtils.isEmpty(videoPath)) {
                            Toast.makeText(AiCalsaRixMakeActivity.this, "未设置调试视频", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        runOnUiThread(new ViewActionRunnable(0, AiCalsaRixMakeActivity.this));
                        AppNavigator.getInstance().openPageFrom(HomeTab.AI_WISH_HAPPY.id);
                        return;
                    }
                    // commit writes the chosen timbre id synchronously, before the request is
                    // queued.
                    ConfigPreferences.getPreferences().edit().putInt("last_choose_wish_sound_id", voiceEntity.id).commit();
                    // bgmId is added last through addFormInt with finalBgId, so it is sent as 0
                    // when no music was chosen.
                    AiCalsaRixMakeActivity activity = AiCalsaRixMakeActivity.this;
                    // The request carries the wish text, both figure URLs and the timbre id and
                    // type. AiCalsaRixTaskManager.StartTaskCallback handles the result.
                    DataService.postEnqueue("https://service.example".concat("/papp/ai_video/wish/start_task"),
                            android.support.v4.media.AddOrderPresenter.addFormInt(finalBgId,
                                    android.support.v4.media.FormBodyHelper.buildFormBody("acsparam", RequestParamUtils.getAcsParam(),
                                            "appCode", "YOUR_APP_CODE").add("wishContent", textLast).add("figureUrl", modelUrl)
                                            .add("showFigureUrl", showUrl).add("timbreId", String.valueOf(voiceEntity.id))
                                            .add("timbreType", String.valueOf(voiceEntity.type)), "bgmId"),
                            new AiCalsaRixTaskManager.StartTaskCallback(activity));
                }
            }
        }, textLast);
    }

    public final void setSelectedBgm(BgmDetailEntity selected) {
        // Null and any description containing 无背景音乐 both count as no music: the player is hidden
        // and the labels are reset.
        this.selectedBgm = selected;
        if (selected == null) {
            mBinding.tvBgMusicName.setText("当前无背景音乐");
            mBinding.audioPlayView.setVisibility(View.GONE);
            mBinding.tvAddBgmTag.setText("添加背景音乐");
        } else {
            String infoText = selected.description;
            if (infoText.contains("无背景音乐")) {
                mBinding.tvBgMusicName.setText("当前无背景音乐");
                mBinding.audioPlayView.setVisibility(View.GONE);
                mBinding.tvAddBgmTag.setText("添加背景音乐");
            } else {
                // Real music: the name is shown, and the player receives the id and URL it will
                // play.
                mBinding.tvBgMusicName.setText(infoText);
                mBinding.audioPlayView.setVisibility(View.VISIBLE);
                QuateTorAudioPlayView playView = mBinding.audioPlayView;
                playView.audioId = selected.id;
                playView.audioPath = selected.audioUrl;
                mBinding.tvAddBgmTag.setText("更改背景音乐");
            }
        }
    }

    @Override
    public final void onItemClick(BaseViewHolder holder, View v, Object o, int position) {
        // Dispatches on the tapped voice entry. Id -1 opens recording. taskStatus 100 either opens
        // recording (function button) or toggles the preview. A status above 100 opens recording,
        // and any other status is ignored.
        AiCalsaRixVoiceEntity entity = (AiCalsaRixVoiceEntity) o;
        if (entity.id == -1) {
            Activity topStack = AppLifecycleManager.getCurrentActivity();
            soundRecordLauncher.launch(new Intent(topStack, SoundRecordActivity.class));
            return;
        }
        if (entity.taskStatus == 100) {
            // A usable voice first stops the background music player, so the two do not overlap.
            QuateTorAudioPlayView playView = mBinding.audioPlayView;
            playView.updatePlayIcon(false);
            playView.recordUtils.stopAudioPlay();

            //跳转录制声音列表
            View ibFun = holder.getView(R.id.img_fun_btn);
            // The item's function button opens the recording page instead of playing a preview.
            if (v == ibFun) {
                Activity topStack = AppLifecycleManager.getCurrentActivity();
                soundRecordLauncher.launch(new Intent(topStack, SoundRecordActivity.class));
            } else {
                //切换点击音色的试听状态
                VoiceAdapter adapter = voiceAdapter;
                AudioRecordUtils instance = AudioRecordUtils.getInstance(adapter.context);
                List<AiCalsaRixVoiceEntity> voiceList = adapter.items;
                // Scans for the tapped position. Only that entry is changed, and the method
                // returns right after it.
                for (int index = 0; index < voiceList.size(); index++) {
                    AiCalsaRixVoiceEntity voice = voiceList.get(index);
                    if (position == index) {
                        // isPlay flips and any current audio stops. Playback restarts only when
                        // the entry was off before the tap, and the callback receives the adapter,
                        // entry, list and index.
                        boolean isPlay = voice.isPlay;
                        voice.isPlay = !isPlay;
                        instance.stopAudioPlay();
                        if (!isPlay) {
                            instance.playAudioFromPath(voice.url, new VoicePlayCallback(adapter, voice, voiceList, index));
                        }
                        // The tapped entry always becomes selected, and playingIndex toggles. For
                        // example, tapping position 3 while it is 3 sets -1, and tapping position
                        // 3 while it is 5 sets 3.
                        adapter.selectedIndex = position;
                        if (adapter.playingIndex == position) {
                            adapter.playingIndex = -1;
                        } else {
                            adapter.playingIndex = position;
                        }
                        adapter.notifyDataChanged();
                        return;
                    }
                }
            }
        } else if (entity.taskStatus > 100) {
            Activity topStack = AppLifecycleManager.getCurrentActivity();
            soundRecordLauncher.launch(new Intent(topStack, SoundRecordActivity.class));
        }
    }

    @Override
    public final View createContentView() {
        // Inflates the layout, checks each required child in a fixed order, then builds the
        // binding. The first missing view aborts with an exception that names its resource.
        View view = getLayoutInflater().inflate(R.layout.activity_ai_wish_happy_make, null, false);
        int id;
        // 逐个查找布局中的必需控件，缺失时抛出异常
        missingId:
        {
            // id is assigned before each lookup, so after a break out of the labelled block it
            // still names the view that was missing.
            id = R.id.ai_bgm_play;
            QuateTorAudioPlayView aiBgmPlay = (QuateTorAudioPlayView) ViewLookup.findChildViewById(id, view);
            if (aiBgmPlay == null) {
                break missingId;
            }
            id = R.id.ai_content_printer;
            QuateTorPrinterEditText aiContentPrinter = (QuateTorPrinterEditText) ViewLookup.findChildViewById(id, view);
            if (aiContentPrinter == null) {
                break missingId;
            }
            id = R.id.ai_idea_printer;
            QuateTorPrinterEditText aiIdeaPrinter = (QuateTorPrinterEditText) ViewLookup.findChildViewById(id, view);
            if (aiIdeaPrinter == null) {
                break missingId;
            }
            id = R.id.ai_points;
            QuateTorPointsView aiPoints = (QuateTorPointsView) ViewLookup.findChildViewById(id, view);
            if (aiPoints == null) {
                break missingId;
            }
            id = R.id.ai_top_bar;
            QuateTorTopBarView aiTopBar = (QuateTorTopBarView) ViewLookup.findChildViewById(id, view);
            if (aiTopBar == null) {
                break missingId;
            }
            id = R.id.ai_upload_human;
            AiCalsaRixUploadPicView aiUploadHuman = (AiCalsaRixUploadPicView) ViewLookup.findChildViewById(id, view);
            if (aiUploadHuman == null) {
                break missingId;
            }
            id = R.id.c_bgm_select;
            ConstraintLayout cBgmSelect = (ConstraintLayout) ViewLookup.findChildViewById(id, view);
            if (cBgmSelect == null) {
                break missingId;
            }
            id = R.id.container_bg_music;
            // container_bg_music, l_voice, tv_remind and view_bottom_bg are only checked for
            // presence and are not passed to the binding.
            if ((LinearLayoutCompat) ViewLookup.findChildViewById(id, view) == null) {
                break missingId;
            }
            id = R.id.container_func;
            ConstraintLayout containerFunc = (ConstraintLayout) ViewLookup.findChildViewById(id, view);
            if (containerFunc == null) {
                break missingId;
            }
            id = R.id.container_input;
            ConstraintLayout containerInput = (ConstraintLayout) ViewLookup.findChildViewById(id, view);
            if (containerInput == null) {
                break missingId;
            }
            id = R.id.container_input_control;
            ConstraintLayout containerInputControl = (ConstraintLayout) ViewLookup.findChildViewById(id, view);
            if (containerInputControl == null) {
                break missingId;
            }
            id = R.id.container_voice;
            LinearLayoutCompat containerVoice = (LinearLayoutCompat) ViewLookup.findChildViewById(id, view);
            if (containerVoice == null) {
                break missingId;
            }
            id = R.id.l_voice;
            if ((LinearLayoutCompat) ViewLookup.findChildViewById(id, view) == null) {
                break missingId;
            }
            id = R.id.lottie_scroll_to_right;
            LottieAnimationView lottieScrollToRight = (LottieAnimationView) ViewLookup.findChildViewById(id, view);
            if (lottieScrollToRight == null) {
                break missingId;
            }
            id = R.id.nested_content_input;
            NestedScrollView nestedContentInput = (NestedScrollView) ViewLookup.findChildViewById(id, view);
            if (nestedContentInput == null) {
                break missingId;
            }
            id = R.id.nested_idea_input;
            NestedScrollView nestedIdeaInput = (NestedScrollView) ViewLookup.findChildViewById(id, view);
            if (nestedIdeaInput == null) {
                break missingId;
            }
            id = R.id.nested_main;
            NestedScrollView nestedMain = (NestedScrollView) ViewLookup.findChildViewById(id, view);
            if (nestedMain == null) {
                break missingId;
            }
            id = R.id.recycler_view_voice;
            RecyclerView recyclerViewVoice = (RecyclerView) ViewLookup.findChildViewById(id, view);
            if (recyclerViewVoice == null) {
                break missingId;
            }
            id = R.id.tab_content_layout;
            AiCalsaRixTabLayout tabContentLayout = (AiCalsaRixTabLayout) ViewLookup.findChildViewById(id, view);
            if (tabContentLayout == null) {
                break missingId;
            }
            id = R.id.tv_add_bgm_tag;
            TextView tvAddBgmTag = (TextView) ViewLookup.findChildViewById(id, view);
            if (tvAddBgmTag == null) {
                break missingId;
            }
            id = R.id.tv_ai_born_tag;
            TextView tvAiBornTag = (TextView) ViewLookup.findChildViewById(id, view);
            if (tvAiBornTag == null) {
                break missingId;
            }
            id = R.id.tv_back_idea_input;
            TextView tvBackIdeaInputView = (TextView) ViewLookup.findChildViewById(id, view);
            if (tvBackIdeaInputView == null) {
                break missingId;
            }
            id = R.id.tv_bg_music_name;
            TextView tvBgMusicName = (TextView) ViewLookup.findChildViewById(id, view);
            if (tvBgMusicName == null) {
                break missingId;
            }
            id = R.id.tv_clear_input;
            TextView tvClearInput = (TextView) ViewLookup.findChildViewById(id, view);
            if (tvClearInput == null) {
                break missingId;
            }
            id = R.id.tv_input_limit;
            TextView tvInputLimitView = (TextView) ViewLookup.findChildViewById(id, view);
            if (tvInputLimitView == null) {
                break missingId;
            }
            id = R.id.tv_next_born_click;
            TextView tvNextBornClick = (TextView) ViewLookup.findChildViewById(id, view);
            if (tvNextBornClick == null) {
                break missingId;
            }
            id = R.id.tv_next_born_content;
            TextView tvNextBornContent = (TextView) ViewLookup.findChildViewById(id, view);
            if (tvNextBornContent == null) {
                break missingId;
            }
            id = R.id.tv_remind;
            if ((TextView) ViewLookup.findChildViewById(id, view) == null) {
                break missingId;
            }
            id = R.id.view_bottom_bg;
            if (ViewLookup.findChildViewById(id, view) == null) {
                break missingId;
            }
            id = R.id.view_tab_disable_click;
            View viewTabDisableClick = ViewLookup.findChildViewById(id, view);
            if (viewTabDisableClick == null) {
                break missingId;
            }
            // The inflated root itself must be a ConstraintLayout, or this cast fails.
            ConstraintLayout root = (ConstraintLayout) view;
            // Views are passed in lookup order, minus the four presence-only ones. Several share a
            // type, so a swapped argument would still compile.
            mBinding = new ActivityAiWishHappyMakeBinding(root, aiBgmPlay, aiContentPrinter, aiIdeaPrinter, aiPoints,
                    aiTopBar, aiUploadHuman, cBgmSelect, containerFunc, containerInput, containerInputControl,
                    containerVoice, lottieScrollToRight, nestedContentInput, nestedIdeaInput, nestedMain,
                    recyclerViewVoice, tabContentLayout, tvAddBgmTag, tvAiBornTag, tvBackIdeaInputView, tvBgMusicName,
                    tvClearInput, tvInputLimitView, tvNextBornClick, tvNextBornContent, viewTabDisableClick);
            return root;
        }
        // Reached only through a break, with id naming the first missing view.
        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(id));
        throw new NullPointerException(message);
    }

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    @Override
    public final void initView() {
        // Sets up the reporter, state arrays and view references, attaches click handling, and
        // registers the result launcher and ViewModel observers. initData relies on tabLayout,
        // recyclerVoice, both inputs and wishViewModel assigned here.
        wishStateManager = FunnelEventReporter.getInstance();
        mainHandler = new Handler(Looper.getMainLooper());

        contentInputState = new int[]{0, 0}; // [0]: 0-编辑状态 1-制作状态
        ideaInputState = new int[]{0, 0}; // [0]: 0-编辑状态 1-制作状态

        //页面显示
        wishStateManager.reportFunnelStep(2, FunnelEventReporter.funnelId2091);
        wishStateManager.reportFunnelStep(2, FunnelEventReporter.funnelId2092);

        uploadPicView = mBinding.uploadPicView;
        tabLayout = mBinding.tabLayout;
        btnTopBack = mBinding.viewTabDisable;
        rootLayout = mBinding.rootLayout;
        layoutContentPanel = mBinding.layoutContent;
        contentInput = mBinding.contentPrinter;
        ideaInput = mBinding.ideaPrinter;
        layoutMakeContainer = mBinding.layoutMakeContainer;
        btnEdit = mBinding.tvAiBornTag;
        tvBackIdeaInput = mBinding.tvBackIdeaInput;
        btnClearText = mBinding.btnClearText;
        voiceContainer = mBinding.voiceContainer;
        recyclerVoice = mBinding.recyclerVoice;
        lottieScrollRight = mBinding.lottieScroll;
        btnStart = mBinding.btnStart;
        tvNextStep = mBinding.tvNextStep;
        pointsView = mBinding.points;
        tvInputLimit = mBinding.tvInputLimit;
        contentInput.setWidgetEditable(true);
        ideaInput.setWidgetEditable(true);
        // Each of these views routes its taps to onClick.
        btnStart.setOnClickListener(this);
        btnEdit.setOnClickListener(this);
        lottieScrollRight.setOnClickListener(this);
        btnClearText.setOnClickListener(this);
        btnTopBack.setOnClickListener(this);
        mBinding.bgmSelect.setOnClickListener(this);
        mBinding.audioPlayView.setOnAudioPlayClickListener(this);

        QuateTorTopBarView topBar = mBinding.topBar;
        String title = UserManage.getFestivalTitle();
        topBar.titleView.setText(title);

        ItemListHolder itemListHolder = ItemListHolder.getInstance();
        QuateTorAudioPlayView playView = mBinding.audioPlayView;
        // The shared ItemListHolder gets this page's player. The contains check avoids a second
        // entry for the same view.
        if (!itemListHolder.items.contains(playView)) {
            itemListHolder.items.add(playView);
        }
        mBinding.topBar.tabId = HomeTab.AI_WISH_HAPPY.id;
        taskManager = AiCalsaRixTaskManager.getInstance();
        StartForResultContract options = new StartForResultContract();
        // Whatever SoundRecordActivity returns is ignored; coming back only registers this
        // activity with taskManager again.
        soundRecordLauncher = (ActivityResultLauncher) registerForActivityResult(options, result -> {
            registerTaskListener();
        });

        // The ViewModel is scoped to this activity. Music and image tag data posted by the
        // callbacks in initData reach the page through these observers.
        wishViewModel = new ViewModelProvider(this, new AiViewModelFactory()).get(WishViewModel.class);
        wishViewModel.bgmListLiveData.observe(this, new BgmListObserver(this));
        wishViewModel.imageTagLiveData.observe(this, new ImageTagObserver(this));
    }

    @Override
    public final void initData() {
        // The figure tag and music lists load asynchronously into wishViewModel, and the observers
        // added in initView update the page when they arrive.
        DataService.getEnqueue("https://service.example/papp/ai_video/wish/pre_figure_tag_list",
                new PreFigureTagCallback(wishViewModel));
        registerTaskListener();
        DataService.getEnqueue("https://service.example/papp/ai_video/wish/bgm_list",
                new BgmListCallback(wishViewModel));

        List<String> tabTitles = new ArrayList<>();
        tabTitles.add("AI生成祝福语");
        tabTitles.add("手动输入完整祝福语");
        // Titles are indexed by tab position, so tabItems must have at most two entries.
        // selectTab(0) leaves the AI tab selected at start.
        for (int i = 0; i < tabLayout.tabItems.size(); i++) {
            tabLayout.tabItems.get(i).tvTabName.setText(tabTitles.get(i));
            tabLayout.selectTab(0);
        }
        tabLayout.setOnGtTabLayoutListener(new WishTabSelectListener(this));

        voiceAdapter = new VoiceAdapter(this);
        voiceAdapter.itemLongClickListener = this;
        // Span count 2 on a horizontal grid gives two rows that scroll sideways, so positions 0
        // and 1 share the first column.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2, RecyclerView.HORIZONTAL, false);
        recyclerVoice.setLayoutManager(gridLayoutManager);
        ItemSpacingDecoration spacingDecoration = new ItemSpacingDecoration(this);
        recyclerVoice.addItemDecoration(spacingDecoration);
        recyclerVoice.setAdapter(voiceAdapter);
        recyclerVoice.addOnScrollListener(new ListScrollListener(this));
        // Posted to the list view's queue instead of being run inline.
        recyclerVoice.post(new ActivityRunnable(this, 0));

        // These are the same watcher and setup-task pairs that switchToEditMode creates, so both
        // inputs start in their edit configuration.
        contentWatcher = new PromptTextWatcher(this);
        contentInput.post(new AiCalsaRixMakeTask(this, 0));
        ideaWatcher = new PlaceholderTextWatcher(this);
        ideaInput.post(new EditorSetupTask(this, 0));

        // Runs last because restoring history uses the views, mainHandler, taskManager and
        // voiceAdapter set up before it.
        handleIntent(getIntent());
    }

    /**
     * Called from initData and again on return from SoundRecordActivity.
     */
    public final void registerTaskListener() {
        taskManager.registerTaskListener(this);
    }

    /**
     * 模型列表返回
     */
    @Override
    public final void onModelListResult(int code, List<AiModelEntity> list, int type, String err, String url) {
        // Code 1 means success, and the list is handed to UiActionRunnable. Any other code goes to
        // ActionRunnable for the failure case.
        if (code == 1) {
            runOnUiThread(new UiActionRunnable(this, 18, list));
        } else {
            //请求列表失败
            runOnUiThread(new ActionRunnable(8, this));
        }
    }

    /**
     * 祝福语流式生成结果回调
     */
    public final void onStreamResult(int code, AiBaiduChatStreamResult result) {
        // Called for each stream chunk, and the loader is hidden on every call.
        hideLoading();

        //生成文案
        if (result != null) {
            // A null result leaves isStreamEnd as it was after the previous call.
            isStreamEnd = result.is_end;
        }

        // UiTaskRunnable prints successful chunks into contentInput on the main thread.
        if (code == ResultCode.Success.code) {
            runOnUiThread(new UiTaskRunnable(this, contentInput, result, 10));
        } else {
            // A failure after the stream has ended hands off to EditorSetupTask with 1. A failure
            // before the end is reported as a failed connection. Both paths clear isGenerating, so
            // start can be tapped again.
            if (isStreamEnd) {
                isGenerating = false;
                runOnUiThread(new EditorSetupTask(this, 1));
            } else {
                isGenerating = false;
                showToast("生成连接建立失败，请稍后重试");
            }
        }
    }

    /**
     * 任务提交结果回调
     */
    public final void onTaskResult(int code, String msg) {
        hideLoading();
        // Code 1 means the task was accepted.
        if (code == 1) {
            runOnUiThread(new AiCalsaRixMakeTask(this, 1));
            // The stored count rises by one for each accepted task. Counts 1 to 5 report steps 5
            // to 9, counts 6 to 9 report nothing, and 10 or more report step 10. For example, the
            // third task reports step 7.
            int makeCount = ConfigPreferences.getPreferences().getInt("wish_happy_make_count", 0) + 1;
            if (makeCount < 6) {
                wishStateManager.reportFunnelStep(makeCount + 4, FunnelEventReporter.funnelId2092);
            } else if (makeCount >= 10) {
                wishStateManager.reportFunnelStep(10, FunnelEventReporter.funnelId2092);
            }
            ConfigPreferences.getPreferences().edit().putInt("wish_happy_make_count", makeCount).commit();
            int tag = UserManage.tempFlag;
            if (tag == HomeTab.AI_WISH_HAPPY.id) {
                wishStateManager.reportFunnelStep(4, FunnelEventReporter.funnelId2100);
            }
            // A success opens the page for the wish tab, while a failure only shows the message.
            AppNavigator.getInstance().openPageFrom(HomeTab.AI_WISH_HAPPY.id);
            return;
        }
        //任务提交失败弹窗 提示
        showToast(msg);
    }

    public final void showToast(String notice) {
        // Goes through runOnUiThread, so callbacks on other threads can call it.
        runOnUiThread(new UiNoticeRunnable(this, 10, notice));
    }

    public final void requestWishGeneration() {
        // Set before the task starts, so a second tap is refused at once.
        isGenerating = true;
        List<AiBaiduChatMessage> messages = new ArrayList<>();
        // Template 153 supplies the system text and a format string that receives wishText. The
        // system message is added before the user message.
        IncantationBean bean = UserManage.getIncantationBean(153);
        AiBaiduChatMessage userMessage = new AiBaiduChatMessage();
        userMessage.content = String.format(bean.getIncantation(), wishText);
        userMessage.role = ChatRole.User.role;
        AiBaiduChatMessage systemMessage = new AiBaiduChatMessage();
        systemMessage.role = ChatRole.System.role;
        systemMessage.content = bean.getSystemContent();
        messages.add(systemMessage);
        messages.add(userMessage);
        // Level.NONE keeps chat traffic out of the HTTP logs.
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.NONE);
        // Each call creates a new cached pool for ChatCompletionTask. Results come back to this
        // activity as a StreamResultListener.
        Executors.newCachedThreadPool().execute(new ChatCompletionTask(taskManager, messages, interceptor, AiCalsaRixMakeActivity.this));
    }

    //EditText背景变化，Text变换
    public final void switchToEditMode() {
        // inSubmitMode drops first, so the next start tap no longer submits.
        inSubmitMode = false;
        TransitionSet set = new AutoTransition();
        set.addListener(new TransitionListener(this));
        // The transition must begin before the layout params change, so that AutoTransition
        // animates the new heights.
        TransitionManager.beginDelayedTransition(rootLayout, set);

        ConstraintLayout.LayoutParams imgLp = (ConstraintLayout.LayoutParams) layoutContentPanel.getLayoutParams();
        // The params are changed in place, and the requestLayout call at the end applies them.
        imgLp.height = DimenUtils.dp2px(386);

        ConstraintLayout.LayoutParams voiceLp = (ConstraintLayout.LayoutParams) voiceContainer.getLayoutParams();
        // A height of 0 collapses the voice container while editing.
        voiceLp.height = 0;
        layoutMakeContainer.setVisibility(View.GONE);
        // Both branches set the same label; only the watcher and the setup task depend on the tab.
        if (currentTab == 0) {
            tvNextStep.setText("下一步");
            contentWatcher = new PromptTextWatcher(this);
            contentInput.post(new AiCalsaRixMakeTask(this, 0));
        } else {
            tvNextStep.setText("下一步");
            ideaWatcher = new PlaceholderTextWatcher(this);
            ideaInput.post(new EditorSetupTask(this, 0));
        }
        // Points stay hidden while editing, and switchToMakeMode shows them again only for VIP
        // users.
        pointsView.setVisibility(View.GONE);
        rootLayout.requestLayout();
    }

    //EditText背景变化，Text变换
    public final void switchToMakeMode() {
        // inSubmitMode turns true, so the next start tap submits.
        inSubmitMode = true;
        TransitionSet set = new AutoTransition();
        set.addListener(new TransitionListener(this));
        TransitionManager.beginDelayedTransition(rootLayout, set);

        ConstraintLayout.LayoutParams imgLp = (ConstraintLayout.LayoutParams) layoutContentPanel.getLayoutParams();
        // The content panel shrinks from 386dp to 110dp, and the voice container wraps its
        // content.
        imgLp.height = DimenUtils.dp2px(110);

        ConstraintLayout.LayoutParams voiceLp2 = (ConstraintLayout.LayoutParams) voiceContainer.getLayoutParams();
        voiceLp2.height = ConstraintLayout.LayoutParams.WRAP_CONTENT;
        layoutMakeContainer.setVisibility(View.VISIBLE);
        tvNextStep.setText("开始制作");
        // The cost comes from the user bean. For non-VIP users the view's visibility is left as it
        // was.
        pointsView.setPointsCount(UserManage.getUserBean().aiWishVideoConsumerPoints);
        if (UserManage.isVip()) {
            pointsView.setVisibility(View.VISIBLE);
        }
        rootLayout.requestLayout();

        // Tab 0 shows the edit and back buttons. The manual tab hides them and swaps ideaWatcher
        // for a fresh WishTextWatcher.
        if (currentTab == 0) {
            btnEdit.setVisibility(View.VISIBLE);
            tvBackIdeaInput.setVisibility(View.VISIBLE);
        } else {
            btnEdit.setVisibility(View.INVISIBLE);
            tvBackIdeaInput.setVisibility(View.GONE);
            ideaInput.removeTextChangedListener(ideaWatcher);
            if (wishWatcher != null) {
                ideaInput.removeTextChangedListener(wishWatcher);
            }
            wishWatcher = new WishTextWatcher(this);
            ideaInput.addTextChangedListener(wishWatcher);
        }

        // Queued on the list view instead of run inline.
        recyclerVoice.post(new ActivityRunnable(this, 1));
    }

    /**
     * 从历史记录恢复形象、音色、背景音乐和祝福语
     */
    public final void restoreFromHistory() {
        // Does nothing without a parsed history item.
        if (historyItem != null) {
            String coverMedia = historyItem.videoCover;
            AiMakeModelEntity modelEntity = new AiMakeModelEntity(historyItem);
            // The model also goes into the shared taskManager, so onResume shows the same figure
            // again.
            AiCalsaRixTaskManager.getInstance().setSelectedModel(modelEntity);
            uploadPicView.modelEntity = modelEntity;
            uploadPicView.showPicture(modelEntity.showUrl);

            int timbreId = historyItem.timbreId;
            int timbreType = historyItem.timbreType;
            List<AiCalsaRixVoiceEntity> voiceList = voiceAdapter.items;
            // A voice must match on both id and type. If no item matches, for example when the
            // list is not loaded yet, the selection is left as it was.
            for (AiCalsaRixVoiceEntity voice : voiceList) {
                if (voice.id == timbreId && voice.type == timbreType) {
                    voiceAdapter.selectedIndex = voiceList.indexOf(voice);
                    voiceAdapter.playingIndex = -1;
                    voiceAdapter.notifyDataChanged();
                    break;
                }
            }

            // A bgmId of 0 posts a null selection for no music. Otherwise the matching entry from
            // bgmList is posted. Nothing is posted when the list is null or has no match.
            if (historyItem.bgmId == 0) {
                mainHandler.post(new SwitchDispatchRunnable(this, 18, null));
            } else {
                if (bgmList != null) {
                    for (BgmDetailEntity bgm : bgmList) {
                        if (bgm.id == historyItem.bgmId) {
                            mainHandler.post(new SwitchDispatchRunnable(this, 18, bgm));
                            break;
                        }
                    }
                }
            }

            // The history text goes to the manual tab, whose flag is set to 1, so
            // refreshInputState opens make mode when the text is non-empty.
            tabLayout.selectTab(1);
            ideaInput.setText(historyItem.inputContent);
            ideaInputState[0] = 1;
            mBinding.nestedIdeaInput.fullScroll(View.FOCUS_DOWN);
            refreshInputState();
        }
    }
}
