/*
 * Drives a two-step screen for making a goods video. The user supplies a model picture, a goods
 * picture and a script, then picks a voice and submits a generation task. Two input modes share
 * the screen, chosen by inputMode: mode 0 prints a streamed description into contentInput, and
 * other modes use the typed ideaInput. Each mode keeps a step flag that refreshButtonState turns
 * into collapsePanel or expandPanel, which resize panels and swap text watchers. onClick applies
 * gating, validation and picture audit before startGenerate checks the text and hands the task to
 * AiBelvoLinTaskManager, whose results return through the callback methods.
 */
package com.tormetra.libgoodstrailer;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.transition.AutoTransition;
import android.transition.TransitionManager;
import android.transition.TransitionSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.tormetra.baselib.base.BaseBindActivity;
import com.tormetra.baselib.base.BasePresenter;
import com.tormetra.baselib.entities.AiBaiduChatStreamResult;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.presenters.AliOssWarnCheckUtils;
import com.tormetra.baselib.utils.AppDirUtils;
import com.tormetra.baselib.utils.AppInit;
import com.tormetra.baselib.utils.AppNavigator;
import com.tormetra.baselib.utils.ClickUtils;
import com.tormetra.baselib.utils.DimenUtils;
import com.tormetra.baselib.utils.FuncAccessGate;
import com.tormetra.baselib.utils.FunnelEventReporter;
import com.tormetra.baselib.utils.PlaybackStats;
import com.tormetra.baselib.utils.PopupUtils;
import com.tormetra.baselib.widgets.QuateTorPointsView;
import com.tormetra.baselib.widgets.QuateTorPrinterEditText;
import com.tormetra.baselib.widgets.QuateTorTopBarView;
import com.tormetra.deepvideoAIgenerator.IApplication;
import com.tormetra.deepvideoAIgenerator.ui.fragments.SwitchDispatchRunnable;
import com.tormetra.deepvideoAIgenerator.ui.fragments.UiActionRunnable;
import com.tormetra.libaiwishhappy.ViewActionRunnable;
import com.tormetra.libgoodstrailer.R;
import com.tormetra.libgoodstrailer.entities.AiModelEntity;
import com.tormetra.libgoodstrailer.entities.AiVoiceEntity;
import com.tormetra.libgoodstrailer.mgr.AiBelvoLinTaskManager;
import com.tormetra.libgoodstrailer.pop.PopInputIdeaReminder;
import com.tormetra.libgoodstrailer.widgets.AiBelvoLinTabLayout;
import com.tormetra.libgoodstrailer.widgets.AiBelvoLinUploadPicView;

import app.mosaic.callbacks.ActionRunnable;

import adapter.BaseViewHolder;

import binding.TopBarBinding;

import callbacks.CheckCallback;

import views.ViewFinder;

import belvolin.make.ActivityRunnable;
import belvolin.make.IdeaReminderCallback;
import belvolin.make.LengthTextWatcher;
import belvolin.make.MakeActivityRunnable;
import belvolin.make.ScrollVisibilityListener;
import belvolin.make.TabSelectListener;
import belvolin.make.TransitionListener;
import belvolin.make.UiTaskRunnable;
import belvolin.make.UploadPicListener;
import belvolin.make.UploadPicRetryListener;

import model.AiFileType;
import app.ai.model.ResultCode;

import stream.StreamPrintRunnable;

import app.dallavo.make.DispatchRunnable;
import app.dallavo.make.UiTaskRunner;

import app.trailer.ai.UiTask;

import views.GoodsListDataView;
import views.PhotoViewListener;
import views.TaskResultDataView;
import views.VoiceListDataView;

import voice.VoiceSelectAdapter;

import app.NoOpTextWatcher;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements the list and task result callbacks itself, so the activity is passed as the listener
 * to the task manager, the voice adapter and the stream request.
 */
public class AiBelvoLinMakeActivity extends BaseBindActivity<BasePresenter> implements VoiceListDataView, GoodsListDataView, TaskResultDataView, BaseViewHolder.ItemClickListener, PhotoViewListener {
    /**
     * Step flag for mode 0. Only index DEFAULT_INDEX is read or written: 0 keeps the panel
     * collapsed and 1 expands it to the voice step. initView creates it with two slots.
     */
    public int[] contentFlags;
    /**
     * Step flag for the typed-idea mode. It is set to 1 when the generate button is pressed while
     * collapsed with an idea text long enough to pass validation.
     */
    public int[] ideaFlags;
    /**
     * Checked before auditing the goods picture in mode 0, so a second description request is not
     * sent while one is being answered. onStreamResult clears it on any failed result.
     */
    public boolean isRequesting;
    /**
     * Text restored into contentInput when the back button returns to the idea step. It starts
     * empty.
     */
    public String pendingText = "";
    public ConstraintLayout rootLayout;
    public TextView nextBornContent;
    public ConstraintLayout contentPanel;
    public QuateTorPrinterEditText contentInput;
    public QuateTorPrinterEditText ideaInput;
    public ConstraintLayout inputContainer;
    public TextView backIdeaButton;
    /**
     * True from expandPanel until the next collapsePanel. onClick uses it to decide whether a
     * press means next step or generate now.
     */
    public boolean isExpanded;
    public AiBelvoLinUploadPicView humanUploadView;
    public AiBelvoLinUploadPicView thingUploadView;
    public AiBelvoLinTabLayout tabLayout;
    public View hintView;
    /**
     * 0 selects contentInput with its scroll view and flag array; any other value selects
     * ideaInput. It is read throughout to pick the input, flags and watcher that apply.
     */
    public int inputMode;
    public TextView clearInputButton;
    public TextView inputLimitView;
    public LinearLayoutCompat voiceContainer;
    public RecyclerView voiceRecycler;
    public LottieAnimationView scrollRightAnimation;
    public NoOpTextWatcher ideaTextWatcher;
    public NoOpTextWatcher contentTextWatcher;
    public VoiceSelectAdapter voiceAdapter;
    public TextView generateButton;
    public TextView nextButton;
    public TopBarBinding binding;
    public FunnelEventReporter eventReporter;
    public AiBelvoLinTaskManager taskManager;
    public boolean isStreamEnded;
    public QuateTorPointsView pointsView;
    /**
     * Index of the single slot used in the flag arrays. It is also passed where a plain 0 is
     * needed.
     */
    public static final int DEFAULT_INDEX = 0;
    public PopInputIdeaReminder ideaReminderPopup;
    /**
     * Attached to ideaInput only while the panel is expanded outside mode 0. It is kept in a field
     * so expandPanel and collapsePanel can remove it before another is added.
     */
    private LengthTextWatcher lengthTextWatcher;

    /**
     * Shows scrollViewSecond in mode 0 and scrollViewFirst otherwise, hiding the other one.
     */
    public static void switchModeViews(AiBelvoLinMakeActivity activity) {
        if (activity.inputMode == 0) {
            activity.binding.scrollViewSecond.setVisibility(View.VISIBLE);
            activity.binding.scrollViewFirst.setVisibility(View.GONE);
        } else {
            activity.binding.scrollViewFirst.setVisibility(View.VISIBLE);
            activity.binding.scrollViewSecond.setVisibility(View.GONE);
        }
        // Asks the fourth ancestor of each scroll view not to intercept touches, so the inner
        // scroll views keep their drags. Both are handled because either may be the visible one
        // after the switch.
        activity.binding.scrollViewSecond.getParent().getParent().getParent().getParent().requestDisallowInterceptTouchEvent(true);
        activity.binding.scrollViewFirst.getParent().getParent().getParent().getParent().requestDisallowInterceptTouchEvent(true);
        // Recomputes the collapsed or expanded layout for the input that is now visible.
        activity.refreshButtonState();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // The same generate press either advances to the voice step or starts generation,
        // depending on inputMode and isExpanded.
        if (view == generateButton) {
            if (ClickUtils.isFastClick(view)) {
                // 快速点击判断
                return;
            }
            // Presses are ignored while playback is in progress.
            if (PlaybackStats.playbackInProgress()) {
                return;
            }
            // Funnel step 3 is reported for every press that gets this far, under the VIP or
            // non-VIP funnel id.
            if (UserManage.isVip()) {
                eventReporter.reportFunnelEvent(3, FunnelEventReporter.funnelId2064);
            } else {
                eventReporter.reportFunnelEvent(3, FunnelEventReporter.funnelId2063);
            }
            if (inputMode == 0) {
                // Already on the voice step in mode 0: report funnel step 4, wait until printing
                // has finished, check the gate for the goods trailer id, then either open login or
                // start generation.
                if (isExpanded) {
                    if (UserManage.isVip()) {
                        eventReporter.reportFunnelEvent(4, FunnelEventReporter.funnelId2064);
                    } else {
                        eventReporter.reportFunnelEvent(4, FunnelEventReporter.funnelId2063);
                    }
                    if (this.isBusy()) {
                        return;
                    }
                    // A true result from checkFuncUsable stops the click here, as it does in the
                    // other branches.
                    if (FuncAccessGate.checkFuncUsable(AiFileType.AI_GOODS_TRAILER.id)) {
                        return;
                    }
                    if (UserManage.shouldShowPayPrompt()) {
                        ((IApplication) AppNavigator.getInstance().host).openLoginFirst(this, new Intent());
                        return;
                    } else {
                        this.startGenerate();
                        return;
                    }
                }
                // Collapsed in mode 0: here the gate is checked with UserManage.funcId rather than
                // the goods trailer id.
                if (FuncAccessGate.checkFuncUsable(UserManage.funcId)) {
                    return;
                }
                if (UserManage.shouldShowPayPrompt()) {
                    ((IApplication) AppNavigator.getInstance().host).openLoginFirst(this, new Intent());
                    return;
                } else {
                    // With no description request in flight, the goods picture is submitted for
                    // audit. UploadPicRetryListener is registered as the rejected-picture callback
                    // before the audit starts, so it is in place when the audit reports back.
                    if (isRequesting) {
                        showToast("已提交描述词生成任务，正在响应中请稍候");
                    } else {
                        thingUploadView.setOnGoodsPicIllegalCallback(new UploadPicRetryListener(this));
                        thingUploadView.submitForAudit();
                    }
                }
            } else {
                // Ends up true when the press was consumed by the gate, the empty-text toast or
                // the too-short reminder popup.
                boolean handled;
                if (!FuncAccessGate.checkFuncUsable(UserManage.funcId)) {
                    // Length comes from UserManage.getTextLength, not String.length. Text at or
                    // above UserManage.minIdeaLength passes.
                    int textLength = UserManage.getTextLength(ideaInput.getText().toString());
                    if (textLength == 0) {
                        showToast("请输入讲解词");
                        handled = true;
                    } else if (textLength >= UserManage.minIdeaLength) {
                        handled = false;
                    } else {
                        // The reminder popup is created once and reused, but its listener is
                        // replaced every time it is shown.
                        if (ideaReminderPopup == null) {
                            ideaReminderPopup = new PopInputIdeaReminder(this);
                        }
                        ideaReminderPopup.listener = new IdeaReminderCallback(this);
                        ideaReminderPopup.showPopupWindow();
                        handled = true;
                    }
                } else {
                    handled = true;
                }
                if (handled) {
                    return;
                }

                // Expanded in the typed-idea mode: the funnel, busy, gate and login checks match
                // mode 0. Generation, however, goes through a goods picture audit with
                // UploadPicListener instead of calling startGenerate directly.
                if (isExpanded) {
                    if (UserManage.isVip()) {
                        eventReporter.reportFunnelEvent(4, FunnelEventReporter.funnelId2064);
                    } else {
                        eventReporter.reportFunnelEvent(4, FunnelEventReporter.funnelId2063);
                    }
                    if (isBusy()) {
                        return;
                    }
                    if (FuncAccessGate.checkFuncUsable(AiFileType.AI_GOODS_TRAILER.id)) {
                        return;
                    }
                    if (UserManage.shouldShowPayPrompt()) {
                        ((IApplication) AppNavigator.getInstance().host).openLoginFirst(this, new Intent());
                        return;
                    }
                    thingUploadView.setOnGoodsPicIllegalCallback(new UploadPicListener(this));
                    thingUploadView.submitForAudit();
                    return;
                }
                // Collapsed with valid text: mark the idea step done and scroll the third scroll
                // view to the bottom. Because the flag is now 1, refreshButtonState expands the
                // panel.
                ideaFlags[DEFAULT_INDEX] = 1;
                binding.scrollViewThird.fullScroll(View.FOCUS_DOWN);
                refreshButtonState();
            }
        } else if (view == backIdeaButton) {
            // Going back to the idea step is refused while text is still printing.
            if (isBusy()) {
                return;
            }
            // Resetting the flag to 0 keeps later refreshes collapsed. The saved pendingText then
            // replaces the printed text, and the input becomes editable again.
            setContentFlag(0);
            collapsePanel();
            contentInput.setTextNow(this.pendingText);
            contentInput.setWidgetEditable(true);
        } else if (view == clearInputButton) {
            if (isBusy()) {
                return;
            }
            // Clears only the active input. refreshButtonState then sees length 0 and collapses.
            if (inputMode == 0) {
                contentInput.setTextNow("");
            } else {
                ideaInput.setTextNow("");
            }
            refreshButtonState();
        } else {
            // The hint view only runs isBusy, so a press shows the printing toast while text is
            // still printing and does nothing else.
            if (view == hintView) {
                isBusy();
            }
        }
    }

    /**
     * Writes the mode 0 step flag. Callers refresh or collapse afterwards to apply it to the
     * layout.
     */
    public final void setContentFlag(int value) {
        contentFlags[DEFAULT_INDEX] = value;
    }

    /**
     * Busy means the active printer input has not finished printing (isPrinted is false). A toast
     * is shown and true returned so callers can stop; otherwise it returns false.
     */
    public final boolean isBusy() {
        if (inputMode == 0) {
            if (!contentInput.isPrinted) {
                showToast("讲解词生成中，请稍候");
                return true;
            }
        } else if (!ideaInput.isPrinted) {
            showToast("讲解词生成中，请稍候");
            return true;
        }
        return false;
    }

    /**
     * Shows the loading state, then collects both picture urls, the active input text and the
     * selected voice before the text check.
     */
    public final void startGenerate() {
        showLoading();
        final String modelUrl = humanUploadView.getModelUrl();
        final String goodsUrl = thingUploadView.getGoodsUrl();
        final String inputText;
        if (inputMode == 0) {
            inputText = contentInput.getText().toString();
        } else {
            inputText = ideaInput.getText().toString();
        }
        // Requires a loaded voice list and a valid selectedIndex; an empty adapter list would
        // throw here.
        final AiVoiceEntity selectedVoice = this.voiceAdapter.items.get(this.voiceAdapter.selectedIndex);
        // The text first goes through a content check, and the task is submitted only from its
        // callback.
        AliOssWarnCheckUtils.checkLongTextEntity(new CheckCallback() {
            @Override
            public final void onCheckLongTxtEntityCallback(int pass, String checkMsg, String interceptedText, boolean isBad) {
                super.onCheckLongTxtEntityCallback(pass, checkMsg, interceptedText, isBad);
                // A flagged result with a message ends the flow by showing that message. A flagged
                // result with an empty message falls through to the submit path.
                if (isBad && !TextUtils.isEmpty(checkMsg)) {
                    AiBelvoLinMakeActivity.this.hideLoading();
                    PopupUtils.showToast(checkMsg);
                } else {
                    // Test devices skip submission. Without a debug video path they get a toast;
                    // otherwise a UI action runs and the result page opens directly.
                    if (UserManage.isTestDevice()) {
                        AiBelvoLinMakeActivity.this.hideLoading();
                        if (TextUtils.isEmpty(AppInit.getAiGoodsTiaoShiVideoPath())) {
                            Toast.makeText(AiBelvoLinMakeActivity.this, "未设置调试视频", Toast.LENGTH_SHORT).show();
                        } else {
                            AiBelvoLinMakeActivity.this.runOnUiThread(new ViewActionRunnable(3, AiBelvoLinMakeActivity.this));
                            AppNavigator.getInstance().openPageFrom(AiFileType.AI_GOODS_TRAILER.id);
                        }
                    } else {
                        // Loading stays visible here. onTaskResult hides it when the manager
                        // reports back to this activity.
                        AiBelvoLinMakeActivity.this.taskManager.submitTask(inputText, modelUrl, goodsUrl, selectedVoice.id, AiBelvoLinMakeActivity.this);
                    }
                }
            }
        }, inputText);
    }

    @Override
    public final void onRelease() {
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Stops any voice preview that is playing when the screen leaves the foreground.
        com.tormetra.baselib.utils.AudioRecordUtils.getInstance(this).stopAudioPlay();
    }

    @Override
    public final void initData() {
        // Tab data is fetched unless playback is in progress. The activity then registers with
        // taskManager so it receives the list and task callbacks.
        if (!PlaybackStats.playbackInProgress()) {
            AiBelvoLinTaskManager.fetchTabData("热门", DEFAULT_INDEX, this);
        }
        this.taskManager.attachActivity(this);
        ArrayList<String> tabTexts = new ArrayList<>();
        tabTexts.add("AI生成讲解词");
        tabTexts.add("手动输入完整讲解词");
        tabLayout.setTabTexts(tabTexts);
        tabLayout.setOnGtTabLayoutListener(new TabSelectListener(this));
        this.voiceAdapter = new VoiceSelectAdapter(this);
        this.voiceAdapter.onItemClickListener = this;
        // Voices are laid out in two horizontal rows. The scroll listener and the posted task both
        // act on this recycler.
        this.voiceRecycler.setLayoutManager(new GridLayoutManager(this, 2, RecyclerView.HORIZONTAL, false));
        this.voiceRecycler.setAdapter(this.voiceAdapter);
        this.voiceRecycler.addOnScrollListener(new ScrollVisibilityListener(this));
        voiceRecycler.post(new UiTask(3, this));
        // Both watchers are built so either mode has one ready before the first collapse or
        // expand.
        attachContentWatcher();
        attachIdeaWatcher();
    }

    @Override
    public final void onModelListLoaded(int code, List<AiModelEntity> data, int currentPage, String message, String requestParams) {
        // code 1 means success. Both outcomes are handed to the UI thread with the activity, and
        // the success path also carries the loaded models.
        if (code == 1) {
            runOnUiThread(new UiActionRunnable(this, 24, data));
        } else {
            runOnUiThread(new DispatchRunnable(11, this));
        }
    }

    @Override
    public final void onVoiceListLoaded(int code, String message, List data) {
        // code 1 means success. Other codes show the message and leave the adapter unchanged.
        if (code == 1) {
            this.voiceAdapter.setData(data);
            // Each voice sample is cached under the ai_goods_trailer files directory, using a
            // short key of its url as the file name. Only missing files are downloaded,
            // asynchronously and with no callback.
            String localAudioDir = AppDirUtils.getAppFilesDir(this, "ai_goods_trailer");
            for (int i = 0; i < data.size(); i++) {
                // The list is raw, so each item is cast; an element that is not an AiVoiceEntity
                // would throw.
                AiVoiceEntity item = (AiVoiceEntity) data.get(i);
                String url = item.audioUrl;
                String fileName = AppDirUtils.getShortPathKey(url);
                File file = new File(localAudioDir, fileName);
                if (!file.exists()) {
                    AppDirUtils.downloadAsync(url, localAudioDir, fileName, null);
                }
            }
        } else {
            showToast(message);
        }
    }

    @Override
    public final void onStreamResult(int code, AiBaiduChatStreamResult data) {
        // Handles one chunk of the streamed description, and loading is hidden on every chunk.
        hideLoading();
        // isStreamEnded keeps its previous value when a chunk arrives with no data.
        if (data != null) {
            isStreamEnded = data.is_end;
        }
        // Successful chunks are always printed into contentInput on the UI thread, whatever the
        // current mode.
        if (code == ResultCode.Success.code) {
            final QuateTorPrinterEditText targetInput = this.contentInput;

            runOnUiThread(new StreamPrintRunnable(this, targetInput, data, 20));
            return;
        }
        // On failure, a stream that had reached its end is handed to a UI task, and one that never
        // ended shows a connection failure toast. Both paths clear isRequesting so a new request
        // can be made.
        if (isStreamEnded) {
            isRequesting = false;
            runOnUiThread(new UiTaskRunnable(DEFAULT_INDEX, this));
        } else {
            isRequesting = false;
            showToast("生成连接建立失败，请稍后重试");
        }
    }

    /**
     * Applies the active mode's state to the layout. Empty input always collapses. With text and
     * flag 0 the panel collapses but the input controls stay visible with the count; with flag 1
     * the count updates and the panel expands. For example, the typed-idea mode with 12 characters
     * and ideaFlags[0] == 1 leads to expandPanel with a label starting 12/.
     */
    public final void refreshButtonState() {
        int currentLength;
        int[] flags;
        if (this.inputMode == 0) {
            flags = this.contentFlags;
            currentLength = this.contentInput.length();
        } else {
            flags = this.ideaFlags;
            currentLength = this.ideaInput.length();
        }
        if (currentLength == 0) {
            collapsePanel();
            return;
        }
        if (flags[DEFAULT_INDEX] == 0) {
            collapsePanel();
            // collapsePanel hides inputContainer, so it is shown again here; the length is always
            // positive at this point.
            if (currentLength > 0) {
                inputContainer.setVisibility(View.VISIBLE);
                updateInputCount(currentLength);
            }
        } else {
            updateInputCount(currentLength);
            expandPanel();
        }
    }

    @Override
    public final void onItemClick(BaseViewHolder baseViewHolder, View view, Object data, int position) {
        // Selecting a voice only moves the adapter's selection; startGenerate reads it later
        // through selectedIndex.
        AiVoiceEntity voiceEntity = (AiVoiceEntity) data;
        this.voiceAdapter.selectItem(position);
    }

    @Override
    public final void initView() {
        // Binds the fields to views in binding, so binding must already be assigned by
        // createContentView.
        eventReporter = FunnelEventReporter.getInstance();
        new Handler(Looper.getMainLooper());
        // Both flag arrays start at 0, the collapsed step.
        contentFlags = new int[]{0, 0};
        ideaFlags = new int[]{0, 0};
        // Funnel step 2 is reported when the screen is set up.
        if (UserManage.isVip()) {
            eventReporter.reportFunnelEvent(2, FunnelEventReporter.funnelId2064);
        } else {
            eventReporter.reportFunnelEvent(2, FunnelEventReporter.funnelId2063);
        }
        // startGenerate reads getModelUrl from humanUploadView and getGoodsUrl from
        // thingUploadView.
        this.humanUploadView = this.binding.uploadPicFirst;
        this.thingUploadView = this.binding.uploadPicSecond;
        this.tabLayout = this.binding.tabLayout;
        this.hintView = this.binding.view;
        this.rootLayout = this.binding.layoutFirst;
        this.contentPanel = this.binding.layoutSecond;
        this.contentInput = this.binding.editTextSecond;
        this.ideaInput = this.binding.editTextFirst;
        this.inputContainer = this.binding.layoutThird;
        this.backIdeaButton = this.binding.textViewSecond;
        this.nextBornContent = this.binding.textViewFirst;
        this.inputLimitView = this.binding.textViewFourth;
        this.clearInputButton = this.binding.textViewThird;
        this.voiceContainer = this.binding.linearLayout;
        this.voiceRecycler = this.binding.recyclerView;
        this.scrollRightAnimation = this.binding.animationView;
        this.generateButton = this.binding.textViewFifth;
        this.nextButton = this.binding.textViewSixth;
        this.pointsView = this.binding.pointsView;
        this.contentInput.setWidgetEditable(true);
        this.ideaInput.setWidgetEditable(true);
        // The generate, back, clear and hint views all route their clicks to onClick.
        this.generateButton.setOnClickListener(this);
        this.backIdeaButton.setOnClickListener(this);
        this.clearInputButton.setOnClickListener(this);
        this.hintView.setOnClickListener(this);
        this.binding.topBarView.tabId = AiFileType.AI_GOODS_TRAILER.id;
        // A default goods picture is loaded at start.
        this.thingUploadView.loadPicture("https://assets.example/model/item.jpg");
        // In mode 0, starting a new goods upload discards the generated text. The flag returns to
        // 0, the content is cleared, a new content watcher is built, and the layout is refreshed.
        this.thingUploadView.setOnGoodsPicUploadListener(new AiBelvoLinUploadPicView.OnGoodsPicUploadListener() {
            @Override
            public final void onUploadStart() {
                if (AiBelvoLinMakeActivity.this.inputMode == 0) {
                    AiBelvoLinMakeActivity.this.setContentFlag(0);
                    AiBelvoLinMakeActivity.this.contentInput.setTextNow("");
                    AiBelvoLinMakeActivity.this.attachContentWatcher();
                    AiBelvoLinMakeActivity.switchModeViews(AiBelvoLinMakeActivity.this);
                }
            }
        });
        // Assigned last; initData and onResume both use it.
        this.taskManager = AiBelvoLinTaskManager.getInstance();
    }

    @Override
    public final BasePresenter createPresenter() {
        return new BasePresenter(this);
    }

    public final void showToast(String message) {
        // Dispatched through runOnUiThread, so it can be called from network callbacks.
        runOnUiThread(new SwitchDispatchRunnable(this, 20, message));
    }

    @Override
    public final View createContentView() {
        // Inflates the layout and looks up every required view in order. i holds the id being
        // checked, so the exception names the first one not found.
        View inflate = getLayoutInflater().inflate(R.layout.activity_ai_goods_trailer_make, null, false);
        int i = R.id.ai_content_printer;
        QuateTorPrinterEditText quateTorPrinterEditText = (QuateTorPrinterEditText) ViewFinder.findView(i, inflate);
        if (quateTorPrinterEditText != null) {
            i = R.id.ai_idea_printer;
            QuateTorPrinterEditText quateTorPrinterEditText2 = (QuateTorPrinterEditText) ViewFinder.findView(i, inflate);
            if (quateTorPrinterEditText2 != null) {
                i = R.id.ai_points;
                QuateTorPointsView quateTorPointsView = (QuateTorPointsView) ViewFinder.findView(i, inflate);
                if (quateTorPointsView != null) {
                    i = R.id.ai_top_bar;
                    QuateTorTopBarView quateTorTopBarView = (QuateTorTopBarView) ViewFinder.findView(i, inflate);
                    if (quateTorTopBarView != null) {
                        i = R.id.ai_upload_human;
                        AiBelvoLinUploadPicView aiBelvoLinUploadPicView = (AiBelvoLinUploadPicView) ViewFinder.findView(i, inflate);
                        if (aiBelvoLinUploadPicView != null) {
                            i = R.id.ai_upload_thing;
                            AiBelvoLinUploadPicView aiBelvoLinUploadPicView2 = (AiBelvoLinUploadPicView) ViewFinder.findView(i, inflate);
                            if (aiBelvoLinUploadPicView2 != null) {
                                i = R.id.container_func;
                                ConstraintLayout constraintLayout = (ConstraintLayout) ViewFinder.findView(i, inflate);
                                if (constraintLayout != null) {
                                    i = R.id.container_input;
                                    ConstraintLayout constraintLayout2 = (ConstraintLayout) ViewFinder.findView(i, inflate);
                                    if (constraintLayout2 != null) {
                                        i = R.id.container_input_control;
                                        ConstraintLayout constraintLayout3 = (ConstraintLayout) ViewFinder.findView(i, inflate);
                                        if (constraintLayout3 != null) {
                                            i = R.id.container_voice;
                                            LinearLayoutCompat linearLayoutCompat = (LinearLayoutCompat) ViewFinder.findView(i, inflate);
                                            if (linearLayoutCompat != null) {
                                                i = R.id.lottie_scroll_to_right;
                                                LottieAnimationView lottieAnimationView = (LottieAnimationView) ViewFinder.findView(i, inflate);
                                                if (lottieAnimationView != null) {
                                                    i = R.id.nested_content_input;
                                                    NestedScrollView nestedScrollView = (NestedScrollView) ViewFinder.findView(i, inflate);
                                                    if (nestedScrollView != null) {
                                                        i = R.id.nested_idea_input;
                                                        NestedScrollView nestedScrollView2 = (NestedScrollView) ViewFinder.findView(i, inflate);
                                                        if (nestedScrollView2 != null) {
                                                            i = R.id.nested_main;
                                                            NestedScrollView nestedScrollView3 = (NestedScrollView) ViewFinder.findView(i, inflate);
                                                            if (nestedScrollView3 != null) {
                                                                i = R.id.recycler_view_voice;
                                                                RecyclerView recyclerView = (RecyclerView) ViewFinder.findView(i, inflate);
                                                                if (recyclerView != null) {
                                                                    i = R.id.tab_content_layout;
                                                                    AiBelvoLinTabLayout aiBelvoLinTabLayout = (AiBelvoLinTabLayout) ViewFinder.findView(i, inflate);
                                                                    if (aiBelvoLinTabLayout != null) {
                                                                        i = R.id.tv_ai_born_tag;
                                                                        TextView textView = (TextView) ViewFinder.findView(i, inflate);
                                                                        if (textView != null) {
                                                                            i = R.id.tv_back_idea_input;
                                                                            TextView textView2 = (TextView) ViewFinder.findView(i, inflate);
                                                                            if (textView2 != null) {
                                                                                i = R.id.tv_clear_input;
                                                                                TextView textView3 = (TextView) ViewFinder.findView(i, inflate);
                                                                                if (textView3 != null) {
                                                                                    i = R.id.tv_input_limit;
                                                                                    TextView textView4 = (TextView) ViewFinder.findView(i, inflate);
                                                                                    if (textView4 != null) {
                                                                                        i = R.id.tv_next_born_click;
                                                                                        TextView textView5 = (TextView) ViewFinder.findView(i, inflate);
                                                                                        if (textView5 != null) {
                                                                                            i = R.id.tv_next_born_content;
                                                                                            TextView textView6 = (TextView) ViewFinder.findView(i, inflate);
                                                                                            if (textView6 != null) {
                                                                                                i = R.id.tv_remind;
                                                                                                TextView textView7 = (TextView) ViewFinder.findView(i, inflate);
                                                                                                if (textView7 != null) {
                                                                                                    i = R.id.view_bottom_bg;
                                                                                                    if (ViewFinder.findView(i, inflate) != null) {
                                                                                                        i = R.id.view_tab_disable_click;
                                                                                                        View findView = ViewFinder.findView(i, inflate);
                                                                                                        if (findView != null) {
                                                                                                            ConstraintLayout constraintLayout4 = (ConstraintLayout) inflate;
                                                                                                            // Only the views passed here are reachable through
                                                                                                            // binding, and the root becomes the content view.
                                                                                                            binding = new TopBarBinding(constraintLayout4, quateTorPrinterEditText, quateTorPrinterEditText2, quateTorPointsView, quateTorTopBarView, aiBelvoLinUploadPicView, aiBelvoLinUploadPicView2, constraintLayout, constraintLayout2, constraintLayout3, linearLayoutCompat, lottieAnimationView, nestedScrollView, nestedScrollView2, nestedScrollView3, recyclerView, aiBelvoLinTabLayout, textView, textView2, textView3, textView4, textView5, textView6, findView);
                                                                                                            return constraintLayout4;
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
                        }
                    }
                }
            }
        }
        // Reached when any lookup returns null; the resource name of the failing id goes into the
        // message.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }

    @Override
    public final void onTaskResult(int code, String message) {
        // Result of submitTask. Loading is hidden first in both cases.
        hideLoading();
        // code 1 runs a UI action, reports the funnel and opens the result page for the goods
        // trailer id. Other codes show the message.
        if (code == 1) {
            runOnUiThread(new ActionRunnable(11, this));
            this.eventReporter.reportBelvoLinFunnel();
            AppNavigator.getInstance().openPageFrom(AiFileType.AI_GOODS_TRAILER.id);
        } else {
            showToast(message);
        }
    }

    /**
     * Builds a new idea watcher on each call and overwrites the field. This method does not call
     * addTextChangedListener itself; the work continues in a runnable posted to ideaInput.
     */
    public final void attachIdeaWatcher() {
        ideaTextWatcher = new NoOpTextWatcher() {
            @Override
            public final void afterTextChanged(Editable editable) {
                // Empty text hides the input controls. Otherwise they are shown with the back
                // button and next-content label hidden. The count updates either way.
                int length = editable.toString().length();
                if (length == 0) {
                    inputContainer.setVisibility(View.GONE);
                } else {
                    inputContainer.setVisibility(View.VISIBLE);
                    backIdeaButton.setVisibility(View.GONE);
                    nextBornContent.setVisibility(View.GONE);
                }
                updateInputCount(length);
            }
        };
        ideaInput.post(new UiTaskRunner(15, this));
    }

    /**
     * Works like attachIdeaWatcher, but for contentInput, with the follow-up posted as an
     * ActivityRunnable.
     */
    public final void attachContentWatcher() {
        contentTextWatcher = new NoOpTextWatcher() {
            @Override
            public final void afterTextChanged(Editable editable) {
                int length = editable.toString().length();
                if (length == 0) {
                    inputContainer.setVisibility(View.GONE);
                } else {
                    inputContainer.setVisibility(View.VISIBLE);
                    // The back button and label are hidden only at step 0, so typing in the
                    // expanded step leaves them visible.
                    if (contentFlags[DEFAULT_INDEX] == 0) {
                        backIdeaButton.setVisibility(View.GONE);
                        nextBornContent.setVisibility(View.GONE);
                    }
                }
                updateInputCount(length);
            }
        };
        contentInput.post(new ActivityRunnable(this, 1));
    }

    /**
     * Switches the screen to the voice step.
     */
    public final void expandPanel() {
        this.isExpanded = true;
        TransitionSet transitionSet = new AutoTransition();
        transitionSet.addListener(new TransitionListener(this));
        // The transition begins before the layout params change, so the new 210dp panel height and
        // wrap-content voice container are animated.
        TransitionManager.beginDelayedTransition(this.rootLayout, transitionSet);

        ((ConstraintLayout.LayoutParams) this.contentPanel.getLayoutParams()).height = DimenUtils.dpToPx(210);
        ((ConstraintLayout.LayoutParams) this.voiceContainer.getLayoutParams()).height = ConstraintLayout.LayoutParams.WRAP_CONTENT;

        this.inputContainer.setVisibility(View.VISIBLE);
        this.nextButton.setText("立即生成");
        // The points cost is always set from the user bean, but it is made visible only for VIP
        // users; collapsePanel hides it again.
        this.pointsView.setPointsCount(UserManage.getUserBean().productVideoConsumerPoints);
        if (UserManage.isVip()) {
            this.pointsView.setVisibility(View.VISIBLE);
        }
        this.rootLayout.requestLayout();

        // In mode 0 the back button and label appear. Otherwise they hide, and ideaInput's
        // watchers are replaced by a fresh LengthTextWatcher after removing both old ones, so
        // neither is registered twice.
        if (this.inputMode == 0) {
            this.backIdeaButton.setVisibility(View.VISIBLE);
            this.nextBornContent.setVisibility(View.VISIBLE);
        } else {
            this.backIdeaButton.setVisibility(View.GONE);
            this.nextBornContent.setVisibility(View.GONE);
            this.ideaInput.removeTextChangedListener(this.ideaTextWatcher);
            this.ideaInput.removeTextChangedListener(this.lengthTextWatcher);
            this.lengthTextWatcher = new LengthTextWatcher(this);
            this.ideaInput.addTextChangedListener(this.lengthTextWatcher);
        }

        // Posted to the recycler's queue rather than run at once.
        this.voiceRecycler.post(new MakeActivityRunnable(this, DEFAULT_INDEX));
    }

    /**
     * Returns to the input step: the panel becomes 350dp high, the voice container gets height 0,
     * and the input controls are hidden.
     */
    public final void collapsePanel() {
        int inputLimit = 350;
        this.isExpanded = false;
        TransitionSet transitionSet = new AutoTransition();
        transitionSet.addListener(new TransitionListener(this));
        TransitionManager.beginDelayedTransition(this.rootLayout, transitionSet);

        ViewGroup.LayoutParams contentParams = this.contentPanel.getLayoutParams();
        ViewGroup.LayoutParams voiceParams = this.voiceContainer.getLayoutParams();
        ((ConstraintLayout.LayoutParams) contentParams).height = DimenUtils.dpToPx(inputLimit);
        ((ConstraintLayout.LayoutParams) voiceParams).height = DEFAULT_INDEX;

        this.inputContainer.setVisibility(View.GONE);
        // The length watcher is removed in every mode. Then the mode's own watcher is rebuilt and
        // the button text is set for the next step.
        this.ideaInput.removeTextChangedListener(this.lengthTextWatcher);
        if (this.inputMode == 0) {
            this.nextButton.setText("下一步：生成讲解词");
            this.attachContentWatcher();
        } else {
            this.nextButton.setText("下一步：选择AI讲解员");
            this.attachIdeaWatcher();
        }
        // Points are hidden regardless of VIP status.
        this.pointsView.setVisibility(View.GONE);
        this.rootLayout.requestLayout();
    }

    /**
     * Writes current/max into the limit label; for example, 42 characters with a maximum of 500
     * gives 42/500.
     */
    public final void updateInputCount(int currentLength) {
        int maxLength = UserManage.maxInputLength;
        this.inputLimitView.setText(String.format("%s/%s", currentLength, maxLength));
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Reapplies the model kept by taskManager, so returning to this screen shows it in the
        // model upload view. Nothing changes when no model is selected.
        AiModelEntity model = this.taskManager.getSelectedModel();
        if (model != null) {
            AiBelvoLinUploadPicView aiBelvoLinUploadPicView = this.humanUploadView;
            aiBelvoLinUploadPicView.modelEntity = model;
            aiBelvoLinUploadPicView.loadPicture(model.url);
        }
    }
}
