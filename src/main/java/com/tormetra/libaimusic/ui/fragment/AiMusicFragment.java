/*
 * Runs the AI music creation screen, where the user writes a song idea or lyrics in an edit
 * widget, can fill it from inspiration suggestions, and presses a next-step button to start
 * generation. initView pulls the widgets out of the binding, shows bundled inspirations and starts
 * a server fetch, watches layout changes to detect the soft keyboard, and attaches observers to
 * two activity-scoped ViewModels. A press goes through onClick (network, access gate, pay prompt
 * and word-count checks), then checkTextRisk (a content check unless the text equals the last
 * applied inspiration), then startGeneration, which opens the answer activity, starts a ViewModel
 * task or asks the presenter to start a task. Presenter and chat-manager results come back through
 * the data-view callbacks, which hand UI work to runnables on the UI thread. initData registers
 * the fragment with the AiMusicChatManager singleton, and onFragmentDestroy removes that
 * registration and cancels that manager's HTTP calls.
 */
package com.tormetra.libaimusic.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.ActivityAndReportHelpers;
import androidx.lifecycle.ViewModelProvider;

import app.AppContextHolder;
import app.ui.binding.GamePlayBinding;
import app.ai.callback.AiViewModelFactory;
import app.guide.SwitchRunnable;
import app.ai.model.AiScene;
import app.ai.model.ChatRole;
import app.ai.model.HomeTab;
import app.ai.model.ResultCode;
import app.ai.model.ScriptMode;
import app.ai.model.VideoScriptAction;

import adapter.BaseFragment;
import adapter.BaseViewHolder;

import com.tormetra.baselib.base.BasePresenter;
import com.tormetra.baselib.entities.AiBaiduChatMessage;
import com.tormetra.baselib.entities.AiBaiduChatStreamResult;
import com.tormetra.baselib.entities.IncantationBean;
import com.tormetra.baselib.entities.UserInfoEntity;
import com.tormetra.baselib.entities.WarnCheckEntity;
import com.tormetra.baselib.entities.aimusic.AiMusicInspirationEntity;
import com.tormetra.baselib.entities.aimusic.AiMusicRecStyleEntity;
import com.tormetra.baselib.entities.aimusic.AiMusicScriptReportEntity;
import com.tormetra.baselib.mgr.UserManage;
import com.tormetra.baselib.net.Contact;
import com.tormetra.baselib.net.DataService;
import com.tormetra.baselib.pop.PopNetworkRemind;
import com.tormetra.baselib.presenters.AliOssWarnCheckUtils;
import com.tormetra.baselib.utils.AppNavigator;
import com.tormetra.baselib.utils.CommonUtils;
import com.tormetra.baselib.utils.FuncAccessGate;
import com.tormetra.baselib.utils.FunnelEventReporter;
import com.tormetra.baselib.utils.PopupUtils;
import com.tormetra.baselib.utils.WebViewOrDismissTask;
import com.tormetra.baselib.widgets.QuateTorPrinterEditText;
import com.tormetra.deepvideoAIgenerator.IApplication;
import com.tormetra.deepvideoAIgenerator.ui.UiActionRunnable;
import com.tormetra.deepvideoAIgenerator.ui.test.MultiActionRunnable;
import com.tormetra.libaimusic.AiMusicScriptAnswerActivity;
import com.tormetra.libaimusic.R;
import com.tormetra.libaimusic.mgr.AiMusicChatManager;
import com.tormetra.libaimusic.mgr.MusicProgressManage;
import com.tormetra.libaimusic.pop.PopNotInputWordsReminder;
import com.tormetra.libaimusic.presenters.AiMusicPresenter;
import com.tormetra.libaimusic.presenters.InspirationObserver;
import com.tormetra.libaimusic.viewmodel.AiMusicTaskViewModel;
import com.tormetra.libaimusic.viewmodel.AiMusicViewModelFactory;
import com.tormetra.libaimusic.viewmodel.MusicTextViewModel;
import com.tormetra.libaimusic.widgets.AiMusicEditWidget;
import com.tormetra.libaimusic.widgets.AiMusicIdeaBaseWidget;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import json.JsonParser;
import views.ViewFinder;
import callbacks.CheckCallback;

/**
 * Serves as the listener for the edit widget's mode selection, inspiration item clicks, print
 * state and the no-lyrics reminder, and as the view for the inspiration, produce, style and
 * user-info data callbacks.
 */
public class AiMusicFragment extends BaseFragment<BasePresenter> implements AiMusicEditWidget.OnMusicBornModeSelectListener, Contact.AiMusicInspirationDataView, BaseViewHolder.OnItemClickListener, QuateTorPrinterEditText.PrintStateListener, PopNotInputWordsReminder.ReminderListener, Contact.AiMusicProduceDataView, Contact.AiMusicStyleDataView, Contact.UserInfoDataView {
    /**
     * Set from binding.bottomView in initView; in onClick its current text decides whether a press
     * fills in an inspiration (when it reads VideoScriptAction.Continue.name) or moves on to
     * generation.
     */
    public TextView nextStepButton;
    /**
     * Assigned in inflateView only after all five required child views are found.
     */
    public GamePlayBinding binding;
    /**
     * Shows the inspiration list; the keyboard listener and onModeChanged hide it while the
     * keyboard is open or outside mode 0.
     */
    public AiMusicIdeaBaseWidget ideaBaseWidget;
    public AiMusicEditWidget editWidget;
    /**
     * The edit widget's own input field; its text is what gets checked, sent for generation and
     * saved with progress.
     */
    public QuateTorPrinterEditText inputEdit;
    public Handler mainHandler;
    /**
     * While false, inspiration item clicks are ignored. onConfirm and
     * onInspirationEnabled flip it together with the edit widget's mode toggle.
     */
    public boolean inspirationEnabled = true;
    /** Set once the user info has been asked for. */
    public boolean dataLoaded;
    /**
     * Starts as the bundled list and is replaced by the server list in onMusicInspirationResult;
     * the Continue path in idea mode needs it non-empty, because Random.nextInt(0) throws.
     */
    public List<AiMusicInspirationEntity> inspirations;
    /**
     * onClick compares this against UserManage.thumbWidth and the max limits; a value of 0 skips
     * the minimum check in lyrics mode.
     */
    public int wordCount;
    /**
     * Lines of the last applied inspiration joined by newlines; checkTextRisk skips the content
     * check when the input equals it exactly.
     */
    public String ideaText;
    public PrinterListener stateListener;
    public FunnelEventReporter statTracker;
    /**
     * Created the first time Continue is pressed in lyrics mode and reused after that; its
     * listener is this fragment, so confirming leads to onConfirm.
     */
    public PopNotInputWordsReminder notInputWordsPopup;
    /**
     * Written by the global layout listener and read by onModeChanged, so a mode switch keeps the
     * idea panel hidden while the keyboard is up.
     */
    public boolean keyboardVisible;
    public WordsPollRunnable viewModelFactory;
    public Runnable pendingRunnable;
    public MusicTextViewModel aiMusicViewModel;
    public AiMusicTaskViewModel taskViewModel;

    public AiMusicFragment() {
    }

    /**
     * Everything else in the fragment casts getPresenter() to AiMusicPresenter, so this must keep
     * returning that type.
     */
    @Override
    public final BasePresenter createPresenter() {
        return new AiMusicPresenter(this);
    }

    /**
     * Looks up each required child in turn and records its id in id before the lookup, so when a
     * lookup returns null, id still holds that view's id; for example, a missing tv_ai_tips makes
     * the exception name tv_ai_tips.
     */
    @Override
    public final View inflateView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_ai_music, container, false);
        int id = R.id.ai_music_edit;
        AiMusicEditWidget musicEdit = (AiMusicEditWidget) ViewFinder.findView(id, view);
        if (musicEdit != null) {
            id = R.id.ai_music_idea_base;
            AiMusicIdeaBaseWidget ideaBase = (AiMusicIdeaBaseWidget) ViewFinder.findView(id, view);
            if (ideaBase != null) {
                id = R.id.tv_ai_tips;
                TextView tipsView = (TextView) ViewFinder.findView(id, view);
                if (tipsView != null) {
                    id = R.id.tv_next_step;
                    TextView nextStepView = (TextView) ViewFinder.findView(id, view);
                    if (nextStepView != null) {
                        id = R.id.view_bottom_bg;
                        View bottomBgView = ViewFinder.findView(id, view);
                        if (bottomBgView != null) {
                            // initView reads the widgets back by casting this binding's
                            // contentView, containerGroup and bottomView fields.
                            this.binding = new GamePlayBinding((ConstraintLayout) view, musicEdit, ideaBase, tipsView, nextStepView, bottomBgView, 3);
                            return this.binding.getRootLayout();
                        }
                    }
                }
            }
        }
        // Reached only when some lookup above returned null.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Needs binding to be set by inflateView first, and loadInspirations needs ideaBaseWidget
     * assigned before it runs.
     */
    @Override
    public final void initView() {
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.statTracker = FunnelEventReporter.getInstance();
        this.ideaBaseWidget = (AiMusicIdeaBaseWidget) this.binding.contentView;
        AiMusicEditWidget aiMusicEditWidget = (AiMusicEditWidget) this.binding.containerGroup;
        this.editWidget = aiMusicEditWidget;
        this.nextStepButton = (TextView) this.binding.bottomView;
        this.inputEdit = aiMusicEditWidget.inputEdit;
        // The edit widget reports mode selections back to this fragment.
        aiMusicEditWidget.setOnMusicBornModeSelectListener(this);
        this.nextStepButton.setOnClickListener(this);
        // Starts in song mode, so the song inspirations show first while the matching server list
        // loads.
        loadInspirations(true);
        ConstraintLayout rootView = this.binding.getRootLayout();
        // Runs on every layout pass of the root view; the Rect is allocated on the first pass and
        // reused on later ones.
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public Rect visibleRect;

            @Override
            public final void onGlobalLayout() {
                if (visibleRect == null) {
                    visibleRect = new Rect();
                }
                rootView.getWindowVisibleDisplayFrame(visibleRect);
                int screenHeight = AiMusicFragment.this.getResources().getDisplayMetrics().heightPixels;
                // A visible frame shrunk by more than a fifth of the screen means the soft keyboard is open
                if (screenHeight - visibleRect.bottom > screenHeight * 0.2) {
                    // Example: with heightPixels 2400 and a visible bottom of 1500, the gap of 900
                    // exceeds 480, so the keyboard counts as open and the idea panel is hidden.
                    keyboardVisible = true;
                    ideaBaseWidget.setVisibility(View.GONE);
                    return;
                }
                // When the keyboard is closed, the input loses focus, and the idea panel returns
                // only when not in lyrics mode.
                inputEdit.clearFocus();
                keyboardVisible = false;
                if (editWidget.getIsSongWordsMode()) return;
                ideaBaseWidget.setVisibility(View.VISIBLE);
            }
        });
        AiViewModelFactory factory = new AiViewModelFactory();
        // Both ViewModels are scoped to the activity, and their observers use this fragment's view
        // lifecycle owner. They are removed when the fragment's view is destroyed.
        this.aiMusicViewModel = new ViewModelProvider(this.fragmentActivity, factory).get(MusicTextViewModel.class);
        FragmentActivity activity = this.fragmentActivity;
        AiMusicViewModelFactory factory1 = new AiMusicViewModelFactory();
        this.taskViewModel = new ViewModelProvider(activity, factory1).get(AiMusicTaskViewModel.class);
        // Receives the result of taskViewModel.startIdeaTask, which startGeneration calls on the
        // idea path when UserManage.isTgSwitchOn() is true.
        this.taskViewModel.ideaTaskResult.observe(getViewLifecycleOwner(), new MusicCreateObserver(this));
        this.aiMusicViewModel.textData.observe(getViewLifecycleOwner(), new LyricsInputObserver(this));
    }

    /**
     * Needs a non-empty inspirationList: the trailing newline is cut with substring, so an empty
     * list would give substring(0, -1) and throw.
     */
    public final void applyInspiration(AiMusicInspirationEntity inspiration) {
        List<AiMusicInspirationEntity.InspirationListDTO> inspirations = inspiration.inspirationList;
        StringBuilder sb = new StringBuilder();
        for (int j = 0; j < inspirations.size(); j++) {
            sb.append(inspirations.get(j).labelContent);
            sb.append("\n");
        }
        // Example: contents "A" and "B" build "A\nB\n", and the next step trims it to "A\nB".
        this.ideaText = sb.toString();
        String temp = this.ideaText;
        this.ideaText = temp.substring(0, temp.length() - 1);
        // Hands the fragment to UiActionRunnable with code 22 on the UI thread; the caller's
        // thread is not known here.
        this.fragmentActivity.runOnUiThread(new UiActionRunnable(22, this));
    }

    /**
     * Returns true to stop generation. Outside music-with-words mode, a passing FuncAccessGate
     * check on the AI_MUSIC tab id blocks at once; otherwise the check on UserManage.currentFuncId
     * decides.
     */
    public final boolean shouldBlockGenerate() {
        Context currentContext = (Context) ActivityAndReportHelpers.asContext(this.fragmentActivity);
        if (!this.editWidget.getIsMusicWithWordsMode() && FuncAccessGate.checkFuncUsable(HomeTab.AI_MUSIC.id)) {
            return true;
        }
        return FuncAccessGate.checkFuncUsable(UserManage.currentFuncId);
    }

    /**
     * Clicks on inspiration rows land here; while onConfirm has locked inspirations, the click is
     * dropped.
     */
    @Override
    public final void onItemClick(BaseViewHolder holder, Object item, int position) {
        AiMusicInspirationEntity inspiration = (AiMusicInspirationEntity) item;
        if (this.inspirationEnabled) {
            applyInspiration(inspiration);
        }
    }

    /**
     * Runs when the no-lyrics reminder is confirmed; it locks inspiration clicks and the mode
     * toggle until onInspirationEnabled runs, then posts AiMusicActionTask with code 0.
     */
    @Override
    public final void onConfirm() {
        this.inspirationEnabled = false;
        this.editWidget.isModeToggleEnabled = false;
        this.fragmentActivity.runOnUiThread(new AiMusicActionTask(this, 0));
    }

    /**
     * Only the next-step button is handled. In lyrics mode the order is network, access gate, pay
     * prompt, minimum words, maximum words, then the button text. In idea mode the 100-character
     * cap and the button text come first, and the network, gate and pay checks apply only on the
     * generate path.
     */
    @Override
    public final void onClick(View v) {
        boolean isSingMode;
        String btnText;
        if (v == this.nextStepButton) {
            isSingMode = this.editWidget.getIsSongWordsMode();
            btnText = this.nextStepButton.getText().toString();
            if (isSingMode) {
                if (!CommonUtils.isNetworkAvailable(this.fragmentActivity)) {
                    Toast.makeText(this.fragmentActivity, "无法连接到网络，请检查网络连接", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (shouldBlockGenerate()) return;
                boolean musicWithWords = this.editWidget.getIsMusicWithWordsMode();
                // When a pay prompt is due, it opens login first with isHwGetAiAnswer set and
                // stops, so nothing is generated.
                if (UserManage.shouldShowPayPrompt()) {
                    AppNavigator navigator = AppNavigator.getInstance();
                    Intent intent = new Intent();
                    intent.putExtra("isHwGetAiAnswer", true);
                    ((IApplication) navigator.host).openLoginFirst(this.fragmentActivity, intent);
                    return;
                }
                int charCount = this.wordCount;
                if (charCount > 0) {
                    int minWords = UserManage.thumbWidth;
                    // Example: with UserManage.thumbWidth at 10, a wordCount of 5 shows the
                    // too-short toast and stops.
                    if (charCount < minWords) {
                        Toast.makeText(this.fragmentActivity, "歌词字数较少，请多输入一些", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                charCount = this.wordCount;
                int minWords = UserManage.thumbWidth;
                // The upper bound is UserManage.thumbHeight when isTgSwitchOn() is true and
                // UserManage.pageSize otherwise; for example, 300 characters against a limit of
                // 200 shows the over-limit toast.
                int maxLimit = UserManage.isTgSwitchOn() ? UserManage.thumbHeight : UserManage.pageSize;
                if (charCount > maxLimit) {
                    Toast.makeText(this.fragmentActivity, "您输入的内容已超出限制", Toast.LENGTH_SHORT).show();
                    return;
                } else if (btnText.equals(VideoScriptAction.Continue.name)) {
                    this.statTracker.reportFunnelEvent(3, FunnelEventReporter.primaryFunnelId);
                    this.statTracker.reportFunnelEvent(3, FunnelEventReporter.secondaryFunnelId);
                    if (this.notInputWordsPopup == null) {
                        this.notInputWordsPopup = new PopNotInputWordsReminder(this.fragmentActivity);
                    }
                    this.notInputWordsPopup.listener = this;
                    this.notInputWordsPopup.show();
                } else {
                    // Any other button text reports funnel step 4 to both funnels and goes on to
                    // the content check.
                    this.statTracker.reportFunnelEvent(4, FunnelEventReporter.primaryFunnelId);
                    this.statTracker.reportFunnelEvent(4, FunnelEventReporter.secondaryFunnelId);
                    checkTextRisk();
                    return;
                }
            } else {
                int ideaCharCount = this.wordCount;
                int ideaMinWords = UserManage.thumbWidth;
                // Idea mode uses a fixed cap of 100 instead of the UserManage limits.
                if (ideaCharCount > 100) {
                    Toast.makeText(this.fragmentActivity, "您输入的内容已超出限制", Toast.LENGTH_SHORT).show();
                    return;
                } else if (btnText.equals(VideoScriptAction.Continue.name)) {
                    this.statTracker.reportFunnelEvent(3, FunnelEventReporter.primaryFunnelId);
                    this.statTracker.reportFunnelEvent(3, FunnelEventReporter.secondaryFunnelId);
                    // Continue in idea mode fills the input with a random inspiration, which needs
                    // inspirations to be non-empty.
                    Random random = new Random();
                    int randomIndex = random.nextInt(this.inspirations.size());
                    applyInspiration(this.inspirations.get(randomIndex));
                } else {
                    if (!CommonUtils.isNetworkAvailable(this.fragmentActivity)) {
                        Toast.makeText(this.fragmentActivity, "无法连接到网络，请检查网络连接", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (shouldBlockGenerate()) return;
                    boolean musicWithWords = this.editWidget.getIsMusicWithWordsMode();
                    if (UserManage.shouldShowPayPrompt()) {
                        AppNavigator navigator = AppNavigator.getInstance();
                        Intent intent = new Intent();
                        intent.putExtra("isHwGetAiAnswer", true);
                        ((IApplication) navigator.host).openLoginFirst(this.fragmentActivity, intent);
                        return;
                    }
                    this.statTracker.reportFunnelEvent(4, FunnelEventReporter.primaryFunnelId);
                    this.statTracker.reportFunnelEvent(4, FunnelEventReporter.secondaryFunnelId);
                    checkTextRisk();
                    return;
                }
            }
        }
    }

    /**
     * Replaces the bundled list with the server list and re-renders it, whatever bizCode is; it
     * also hides the loading that loadInspirations showed.
     */
    @Override
    public final void onMusicInspirationResult(int bizCode, List<AiMusicInspirationEntity> mInspirations, String msg) {
        hideLoading();
        this.inspirations = mInspirations;
        this.ideaBaseWidget.showIdeas(mInspirations, this);
    }

    /**
     * Text that exactly equals the applied inspiration goes straight to startGeneration; any other
     * text first goes through AliOssWarnCheckUtils.checkLongText with a callback that hides
     * loading and then toasts, shows risk words or generates.
     */
    public final void checkTextRisk() {
        boolean isSingMode = this.editWidget.getIsSongWordsMode();
        String inputText = this.inputEdit.getText().toString();
        if (inputText.equals(this.ideaText)) {
            startGeneration();
        } else {
            showLoading();
            CheckCallback callback = new CheckCallback() {
                @Override
                public final void onCheckLongTxtCallback(int type, String text, String ignored, boolean needAlert) {
                    super.onCheckLongTxtCallback(type, text, ignored, needAlert);
                    AiMusicFragment.this.hideLoading();
                    // A null result posts UiActionRunnable code 18 (the failed-check toast, which
                    // reaches the fragment through MusicIdeaCheckCallback) and never generates.
                    if (text == null) {
                        AiMusicFragment.this.fragmentActivity.runOnUiThread(new UiActionRunnable(18, new MusicIdeaCheckCallback(AiMusicFragment.this)));
                        return;
                    }
                    if (needAlert) {
                        // When needAlert is set, the check text is parsed as WarnCheckEntity, and
                        // its non-empty risk words are joined with no separator for a toast; for
                        // example, ["a", "", "b"] shows "ab", and generation does not start.
                        WarnCheckEntity response = (WarnCheckEntity) new JsonParser().fromJson(text, new WarnCheckTypeToken().getType());
                        StringBuilder riskWords = new StringBuilder();
                        if (response.result.riskWords != null && response.result.riskWords.size() > 0) {
                            for (String word : response.result.riskWords) {
                                if (TextUtils.isEmpty(word)) continue;
                                riskWords.append(word);
                            }
                        }
                        PopupUtils.showToast(riskWords.toString());
                    } else {
                        int initial = AiMusicFragment.initialValue;
                        AiMusicFragment.this.startGeneration();
                    }
                }
            };
            // The scene id follows the mode: AiMusicWords for lyrics and AiMusicIdea for ideas.
            if (isSingMode) {
                boolean hwPassed = AliOssWarnCheckUtils.hasRisk;
                AliOssWarnCheckUtils.checkLongText(AiScene.AiMusicWords.id, callback, inputText);
            } else {
                boolean hwPassed = AliOssWarnCheckUtils.hasRisk;
                AliOssWarnCheckUtils.checkLongText(AiScene.AiMusicIdea.id, callback, inputText);
            }
        }
    }

    public static final int initialValue = 0;

    /**
     * Acts only on statusCode 1, reporting the first task's id through the presenter; a failure
     * such as an empty task list is caught, and loading is hidden.
     */
    @Override
    public final void onMusicReportOnResult(int statusCode, AiMusicScriptReportEntity analysisResult, String errorMsg, boolean isDuplicate, int requestIndex) {
        if (statusCode == 1) {
            try {
                String taskId = analysisResult.getTaskList().get(0).getTaskId();
                ((AiMusicPresenter) getPresenter()).reportMusicTask(this.fragmentActivity, "0", "", "0", "", "", "", taskId, "", "", "");
            } catch (Exception e) {
                hideLoading();
                e.printStackTrace();
            }
        }
    }

    /**
     * Code 1 saves progress with the current input, opens the AI music page and posts
     * UiActionRunnable code 17. Code 0 splits on the message, and other codes only hide loading.
     */
    @Override
    public final void onMusicStartTaskResult(int code, AiMusicScriptReportEntity response, String msg) {
        hideLoading();
        if (code == 1) {
            MusicProgressManage.saveProgress(response, "", "", "", "", "", "", 0, this.inputEdit.getText().toString());
            AppNavigator.getInstance().openPageFrom(HomeTab.AI_MUSIC.id);
            this.fragmentActivity.runOnUiThread(new UiActionRunnable(17, this));
        } else if (code == 0) {
            // One specific server message is reported as a music_start_task action and closes
            // popups; any other code-0 message goes to SwitchRunnable with code 5.
            if (!TextUtils.isEmpty(msg) && msg.equals("当前存在进行中的任务")) {
                // Example: code 0 builds "&error=" plus the URL-encoded message, then
                // "&code=0&haveMaking=1".
                String report = androidx.core.content.TextAndListHelpers.newBuilder("&error=").append(CommonUtils.encodeUrl(msg)).append("&code=").append(code).append("&haveMaking=1").toString();
                UserManage.reportAction(AppContextHolder.appContext, "music_start_task", report);
                PopupUtils.dismissPopups();
            } else {
                this.fragmentActivity.runOnUiThread(new SwitchRunnable(this, 5, msg));
            }
        }
    }

    @Override
    public final void onMusicWordsResult(int code, AiBaiduChatStreamResult nextWord, String msg, String prompt, List<AiBaiduChatMessage> idioms) {
        // Code 0 and the network-error code both post SwitchRunnable code 29, and only a network
        // error also shows the retry popup.
        if (code == 0 || code == ResultCode.NetworkError.code) {
            this.fragmentActivity.runOnUiThread(new com.tormetra.deepvideoAIgenerator.ui.SwitchRunnable(29, this));
            if (code == ResultCode.NetworkError.code) {
                PopupUtils.showNetworkRemind(new PopNetworkRemind.NetworkRemindListener() {
                    @Override
                    public final void onRetry() {
                        // The static networkRemindCancelled flag lets a retry send a request only
                        // while it is unset, and the retry sets it, so later taps do nothing until
                        // other code clears it.
                        if (!PopupUtils.networkRemindCancelled) {
                            AiMusicFragment.this.showLoading();
                            PopupUtils.networkRemindCancelled = true;
                            AiMusicChatManager chatMgr = AiMusicChatManager.getInstance();
                            // The retry sends a single user-role message whose content is
                            // incantation 43, then posts WebViewOrDismissTask with code 1.
                            IncantationBean incentBean = UserManage.getIncantation(43);
                            List<AiBaiduChatMessage> messages = new ArrayList<>();
                            AiBaiduChatMessage message1 = new AiBaiduChatMessage();
                            message1.role = ChatRole.User.role;
                            message1.content = incentBean.getIncantation();
                            messages.add(message1);
                            chatMgr.requestAiReply("", messages);
                            AiMusicFragment.this.fragmentActivity.runOnUiThread(new WebViewOrDismissTask(1));
                        }
                    }

                    @Override
                    public final void onClose() {

                    }
                });
            }
        } else {
            // Any other code closes an open network popup; Failure stops there, and other codes
            // pass nextWord to MultiActionRunnable with code 2.
            if (PopupUtils.networkRemindPopup != null) {
                PopupUtils.networkRemindPopup.dismiss();
            }
            if (code == ResultCode.Failure.code) return;
            this.fragmentActivity.runOnUiThread(new MultiActionRunnable(this, 2, nextWord));
        }
    }

    @Override
    public final void onFragmentDestroy() {
        // Clears the registration only if it still points to this fragment, so a view registered
        // later is left in place.
        if (AiMusicChatManager.getInstance().produceDataView == this) {
            AiMusicChatManager.getInstance().produceDataView = null;
        }
        OkHttpClient httpClient = AiMusicChatManager.getInstance().httpClient;
        if (httpClient != null) {
            Dispatcher dispatcher = httpClient.dispatcher();
            // Cancels every queued and running call on the manager's shared client, not only the
            // calls this fragment started.
            dispatcher.cancelAll();
        }
    }

    // Shows the bundled inspirations at once, then asks the server for the current list
    public final void loadInspirations(boolean isSongMode) {
        JsonParser jsonParser = new JsonParser();
        String jsonData;
        if (isSongMode) {
            int minLimit = UserManage.thumbWidth;
            jsonData = "[{\n\t\"labelName\": \"来首情歌\",\n\t\"inspirationList\": [{\n\t\t\"labelContent\": \"我要为我的【女朋友】写一首情歌\",\n\t\t\"must\": 1\n\t}, {\n\t\t\"labelContent\": \"TA叫【韩梅梅】\",\n\t\t\"must\": 0\n\t}],\n\t\"defaultContent\": \"我要写一首情歌\"\n}, {\n\t\"labelName\": \"写一首节日祝福歌\",\n\t\"inspirationList\": [{\n\t\t\"labelContent\": \"我想要庆祝【结婚纪念日】\",\n\t\t\"must\": 1\n\t}, {\n\t\t\"labelContent\": \"把这首歌送给【妻子】\",\n\t\t\"must\": 1\n\t}, {\n\t\t\"labelContent\": \"Ta叫【韩梅梅】\",\n\t\t\"must\": 0\n\t}],\n\t\"defaultContent\": \"我想要庆祝一个纪念日\"\n}, {\n\t\"labelName\": \"我要吐槽\",\n\t\"inspirationList\": [{\n\t\t\"labelContent\": \"我想吐槽【楼上的邻居】\",\n\t\t\"must\": 1\n\t}, {\n\t\t\"labelContent\": \"因为【楼上天天半夜砸地板】\",\n\t\t\"must\": 1\n\t}, {\n\t\t\"labelContent\": \"让我【晚上睡不好觉】\",\n\t\t\"must\": 1\n\t}],\n\t\"defaultContent\": \"我要吐槽\"\n}, {\n\t\"labelName\": \"给家人写首歌\",\n\t\"inspirationList\": [{\n\t\t\"labelContent\": \"我想给我的【妈妈】写一首歌\",\n\t\t\"must\": 1\n\t}, {\n\t\t\"labelContent\": \"她叫【马冬梅】\",\n\t\t\"must\": 0\n\t}, {\n\t\t\"labelContent\": \"我和她在一起最幸福的事情是【和她一起喝茶】\",\n\t\t\"must\": 1\n\t}],\n\t\"defaultContent\": \"我想给我的家人写一首歌\"\n}, {\n\t\"labelName\": \"有点emo\",\n\t\"inspirationList\": [{\n\t\t\"labelContent\": \"我现在【因为下雨天】感觉很郁闷\",\n\t\t\"must\": 1\n\t}, {\n\t\t\"labelContent\": \"这个时候我常常会想起【大学里的那个她】\",\n\t\t\"must\": 1\n\t}],\n\t\"defaultContent\": \"我现在感觉很郁闷\"\n}, {\n\t\"labelName\": \"今天心情不错\",\n\t\"inspirationList\": [{\n\t\t\"labelContent\": \"今天我非常开心，因为【刮彩票中奖了】\",\n\t\t\"must\": 1\n\t}],\n\t\"defaultContent\": \"今天我非常开心\"\n}, {\n\t\"labelName\": \"感叹一下人生\",\n\t\"inspirationList\": [{\n\t\t\"labelContent\": \"我想感叹【时间过的很快】\",\n\t\t\"must\": 1\n\t}],\n\t\"defaultContent\": \"我想感叹一下人生\"\n}, {\n\t\"labelName\": \"给我的宠物做首歌\",\n\t\"inspirationList\": [{\n\t\t\"labelContent\": \"我的宠物叫【屎蛋】\",\n\t\t\"must\": 1\n\t}, {\n\t\t\"labelContent\": \"它是一只【小喵咪】\",\n\t\t\"must\": 1\n\t}, {\n\t\t\"labelContent\": \"它总能给我带来欢乐\",\n\t\t\"must\": 1\n\t}],\n\t\"defaultContent\": \"我有一只可爱的宠物\"\n}, {\n\t\"labelName\": \"有段回忆值得歌颂\",\n\t\"inspirationList\": [{\n\t\t\"labelContent\": \"这段回忆我始终记忆犹新\",\n\t\t\"must\": 1\n\t}, {\n\t\t\"labelContent\": \"回忆中的画面是这样的【我站阳台窗前，正好能看见鸟巢奥运会开幕燃放的烟花。】\",\n\t\t\"must\": 1\n\t}],\n\t\"defaultContent\": \"这段回忆我始终记忆犹新\"\n}]";
        } else {
            int minLimit = UserManage.thumbWidth;
            jsonData = "[{\n\t\"labelName\": \"乐曲独奏\",\n\t\"inspirationList\": [{\n\t\t\"labelContent\": \"【吉他】独奏\",\n\t\t\"must\": 1\n\t}],\n\t\"defaultContent\": \"\"\n}, {\n\t\"labelName\": \"根据心情来首歌\",\n\t\"inspirationList\": [{\n\t\t\"labelContent\": \"我现在的心情很【开心】\",\n\t\t\"must\": 1\n\t}],\n\t\"defaultContent\": \"\"\n}, {\n\t\"labelName\": \"描绘一个自然风景\",\n\t\"inspirationList\": [{\n\t\t\"labelContent\": \"我想创作一首关于【波澜壮阔的大海】的音乐\",\n\t\t\"must\": 1\n\t}],\n\t\"defaultContent\": \"\"\n}, {\n\t\"labelName\": \"以四季为主题写一首纯音乐\",\n\t\"inspirationList\": [{\n\t\t\"labelContent\": \"我想创作一首关于【秋高气爽】的音乐\",\n\t\t\"must\": 1\n\t}],\n\t\"defaultContent\": \"\"\n}, {\n\t\"labelName\": \"营造外太空的奇幻景象\",\n\t\"inspirationList\": [{\n\t\t\"labelContent\": \"我想用音乐描绘一下宇宙的神秘\",\n\t\t\"must\": 1\n\t}],\n\t\"defaultContent\": \"\"\n}, {\n\t\"labelName\": \"用音乐刻画天气\",\n\t\"inspirationList\": [{\n\t\t\"labelContent\": \"我想刻画一首天气为【晴天】的音乐。\",\n\t\t\"must\": 1\n\t}],\n\t\"defaultContent\": \"\"\n}, {\n\t\"labelName\": \"写一首即日祝福歌\",\n\t\"inspirationList\": [{\n\t\t\"labelContent\": \"我想要庆祝【热闹的春节】\",\n\t\t\"must\": 1\n\t}],\n\t\"defaultContent\": \"\"\n}]";
        }
        // Parsed with the TypeToken subclass so the list gets its generic element type.
        this.inspirations = (List) jsonParser.fromJson(jsonData, new MusicInspirationTypeToken().getType());
        this.ideaBaseWidget.showIdeas(this.inspirations, this);
        // Loading stays up until onMusicInspirationResult hides it.
        showLoading();
        AiMusicPresenter aiMusicPresenter = (AiMusicPresenter) getPresenter();
        InspirationObserver inspirationObserver = new InspirationObserver(aiMusicPresenter, this, isSongMode, this);
        aiMusicPresenter.subscribeTask(DataService.getInstance().getMusicInspiration(isSongMode ? 1 : 0), inspirationObserver);
    }

    /**
     * Checks the access gate again, because the content-check callback reaches here later than
     * onClick's check.
     */
    public final void startGeneration() {
        if (shouldBlockGenerate()) return;
        String inputText = this.inputEdit.getText().toString();
        boolean isScriptMode = this.editWidget.getIsMusicWithWordsMode();
        boolean isSingMode = this.editWidget.getIsSongWordsMode();
        // Lyrics mode launches the answer activity with the text. Music-with-words mode builds an
        // explicit intent with fromType Auto, musicNoWord AIWordMusic and the text under
        // KEY_BUNDLE_DATA, then posts UiActionRunnable code 17.
        if (isSingMode) {
            AiMusicScriptAnswerActivity.launch(this.fragmentActivity, inputText);
            return;
        } else if (isScriptMode) {
            Activity activity = this.fragmentActivity;
            int defaultMode = AiMusicScriptAnswerActivity.STATE_NONE;
            Intent intent = new Intent(activity, AiMusicScriptAnswerActivity.class);
            intent.putExtra("fromType", ScriptMode.Auto.id);
            intent.putExtra("musicNoWord", ScriptMode.AIWordMusic.id);
            intent.putExtra("KEY_BUNDLE_DATA", inputText);
            activity.startActivity(intent);
            this.fragmentActivity.runOnUiThread(new UiActionRunnable(17, this));
            return;
        }
        // Plain idea generation goes through the task ViewModel when isTgSwitchOn() is true, and
        // through the presenter's startMusicTask otherwise.
        if (UserManage.isTgSwitchOn()) {
            showLoading();
            this.taskViewModel.startIdeaTask(inputText);
            return;
        }
        ((AiMusicPresenter) getPresenter()).startMusicTask(true, "", 1, inputText, "", "");
    }

    /**
     * Mode 0 gets the idea button style and shows the panel unless the keyboard is open; any other
     * mode gets the words style and hides the panel. The input is cleared in both cases.
     */
    public final void onModeChanged(int currentMode) {
        if (currentMode == 0) {
            this.nextStepButton.setBackgroundResource(R.drawable.selector_idea_btn_enabled);
            if (this.keyboardVisible) {
                this.ideaBaseWidget.setVisibility(View.GONE);
            } else {
                this.ideaBaseWidget.setVisibility(View.VISIBLE);
            }
        } else {
            this.nextStepButton.setBackgroundResource(R.drawable.selector_words_btn_enabled);
            this.ideaBaseWidget.setVisibility(View.GONE);
        }
        this.inputEdit.setTextNow("");
        this.inputEdit.clearText();
    }

    @Override
    public final void onUserInfoResult(UserInfoEntity userInfo, String errorMsg, int code, int requestId) {
    }

    /**
     * The presenter answers through onUserInfoResult, because the fragment is passed in as a
     * UserInfoDataView.
     */
    public final void onViewAttached() {
        this.dataLoaded = true;
        ((AiMusicPresenter) this.getPresenter()).loadUserInfoForView(this);
    }

    @Override
    public final void initData() {
        // Registers with the singleton chat manager as its produce view; onFragmentDestroy undoes
        // this.
        AiMusicChatManager.getInstance().produceDataView = this;
    }

    /**
     * Reverses onConfirm by re-enabling inspiration clicks and the mode toggle, then posts
     * AiMusicActionTask with code 1.
     */
    public final void onInspirationEnabled() {
        this.inspirationEnabled = true;
        this.editWidget.isModeToggleEnabled = true;
        this.fragmentActivity.runOnUiThread(new AiMusicActionTask(this, 1));
    }

    @Override
    public final void onMusicStyleByContentOnResult(int code, AiMusicRecStyleEntity response, String msg) {

    }
}
